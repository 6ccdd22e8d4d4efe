// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// the request methods HttpMethods.Get and HttpMethods.Post.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get,
    Post
}
