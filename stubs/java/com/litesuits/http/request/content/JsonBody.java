// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// new JsonBody(String json) as the body of the JSON posts in http/HttpRequest.
package com.litesuits.http.request.content;

/**
 * A request body holding a JSON text, sent as application/json in UTF-8.
 */
public class JsonBody extends StringBody {

    public JsonBody(String json) {
        super(json, "application/json; charset=utf-8");
    }
}
