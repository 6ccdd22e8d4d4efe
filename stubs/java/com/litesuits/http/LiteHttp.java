// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// LiteHttp.build(Context).create() and executeAsync(request) (http/HttpRequest, common/view/DownApkDialog,
// product/pay/WechatPay).
package com.litesuits.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.request.AbstractRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests over HttpURLConnection on background threads and hands the results to each
 * request's listener on the main thread.
 */
public class LiteHttp {

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "lite-http-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LiteHttp() {
    }

    public static Builder build(Context context) {
        return new Builder();
    }

    /**
     * Starts the request on a background thread and returns at once.
     */
    public <T> void executeAsync(final AbstractRequest<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.execute(mainHandler);
            }
        });
    }

    public static class Builder {

        private Builder() {
        }

        public LiteHttp create() {
            return new LiteHttp();
        }
    }
}
