// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// Response<T> handed to the listeners, read through getResult() and toString().
package com.litesuits.http.response;

/**
 * The outcome of one request: what was asked, the HTTP status and the result read from the reply.
 */
public class Response<T> {

    private final String method;
    private final String url;
    private final int httpStatus;
    private final T result;

    /**
     * httpStatus is 0 when no reply was received.
     */
    public Response(String method, String url, int httpStatus, T result) {
        this.method = method;
        this.url = url;
        this.httpStatus = httpStatus;
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Response{" + method + " " + url + ", status=" + httpStatus + ", result=" + result + "}";
    }
}
