// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// the failure passed to HttpListener.onFailure, read through getMessage().
package com.litesuits.http.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
