// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// new HttpListener<T>() and new HttpListener<File>(true, true, true), overriding onSuccess, onFailure,
// onCancel and onLoading (http/HttpRequest, common/view/DownApkDialog, product/pay/WechatPay).
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

/**
 * Receives the outcome of a request. By default the callbacks run on the main thread and no
 * progress is reported; onLoading is called only when readingNotify is set.
 */
public abstract class HttpListener<T> {

    private final boolean runOnUiThread;
    private final boolean readingNotify;

    public HttpListener() {
        this(true, false, false);
    }

    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
        this.readingNotify = readingNotify;
        // Request bodies here are small texts written in one go, so no upload progress is reported.
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public boolean isReadingNotify() {
        return readingNotify;
    }

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    public void onCancel(T data, Response<T> response) {
    }

    /**
     * Progress of reading the reply: len of total bytes read so far (total is -1 when the reply
     * does not say its length).
     */
    public void onLoading(AbstractRequest<T> request, long total, long len) {
    }
}
