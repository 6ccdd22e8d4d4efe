/*
 * A request to the stand-in for the app's servers: method, the original URL (host and path as the app
 * named them, taken from the proxy-form request line), headers and body, with readers for the body
 * forms the app sends (form "k=v&k2=v2" of BaseActivity.postString, JSON envelopes of HttpRequest and
 * xUtils) and for the query.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    /** A request the server cannot read (answered 400). */
    public static class BadRequest extends RuntimeException {
        public BadRequest(String message) {
            super(message);
        }
    }

    public final String method;
    /** The URL as the app named it, e.g. http://server.company-b.example:8081/TransferServer/saler/login. */
    public final String url;
    /** host[:port] the app named. */
    public final String authority;
    public final String path;
    /** The raw query (null when the URL has none). */
    public final String query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final byte[] body;

    Request(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        String rest;
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', "http://".length());
            int question = target.indexOf('?', "http://".length());
            int end = slash < 0 ? (question < 0 ? target.length() : question) : (question < 0 ? slash : Math.min(slash, question));
            authority = target.substring("http://".length(), end);
            rest = target.substring(end);
        } else {
            String host = headers.get("host");
            authority = host == null ? "" : host;
            rest = target;
        }
        int question = rest.indexOf('?');
        path = question < 0 ? rest : rest.substring(0, question);
        query = question < 0 ? null : rest.substring(question + 1);
        url = "http://" + authority + rest;
    }

    public String bodyText() {
        return new String(body, Charset.forName("UTF-8"));
    }

    /** One query parameter, decoded; null when absent. */
    public String query(String name) {
        return query == null ? null : pairs(query).get(name);
    }

    /** The body as a form, "k=v&k2=v2" (the app sends the values unencoded; encoded ones are decoded). */
    public Map<String, String> form() {
        return pairs(bodyText());
    }

    /** The body as a JSON object; an empty body is an empty object. */
    public JsonObject json() {
        String text = bodyText().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                throw new BadRequest("body is not a JSON object");
            }
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new BadRequest("body is not JSON: " + e.getMessage());
        }
    }

    private static Map<String, String> pairs(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }
}
