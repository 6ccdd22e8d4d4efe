// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// new StringBody(String) as a request body (product/pay/WechatPay), and the base of JsonBody.
package com.litesuits.http.request.content;

import java.nio.charset.Charset;

/**
 * A request body sent as the given text, UTF-8 encoded.
 */
public class StringBody {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String string;
    private final String contentType;

    public StringBody(String string) {
        this(string, "text/plain; charset=utf-8");
    }

    protected StringBody(String string, String contentType) {
        this.string = string;
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The bytes written to the connection.
     */
    public byte[] getBytes() {
        return string == null ? new byte[0] : string.getBytes(UTF_8);
    }
}
