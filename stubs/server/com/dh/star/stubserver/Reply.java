/*
 * A reply of the stand-in for the app's servers: status, content type and body.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.Charset;

public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=UTF-8", json.toString().getBytes(Charset.forName("UTF-8")));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(Charset.forName("UTF-8")));
    }
}
