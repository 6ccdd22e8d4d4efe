/*
 * The path table of the stand-in for the app's servers: method + path (as the app names it, host left
 * aside) -> the route that computes the answer. Each path family adds its routes in its register().
 */
package com.dh.star.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Router {
    public interface Route {
        /** The answer, or null when this route does not answer the request (then 404). */
        Reply answer(Request request);
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    /** Answers method + this exact path. */
    public void on(String method, String path, Route route) {
        exact.put(method + " " + path, route);
    }

    /** Answers method + every path that starts with this prefix (paths that carry values). */
    public void onPrefix(String method, String prefix, Route route) {
        prefixes.put(method + " " + prefix, route);
    }

    Reply dispatch(Request request) {
        String key = request.method + " " + request.path;
        Route route = exact.get(key);
        if (route != null) {
            return route.answer(request);
        }
        String longest = null;
        for (String prefix : prefixes.keySet()) {
            if (key.startsWith(prefix) && (longest == null || prefix.length() > longest.length())) {
                longest = prefix;
            }
        }
        return longest == null ? null : prefixes.get(longest).answer(request);
    }
}
