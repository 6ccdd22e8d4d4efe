// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// the request base of StringRequest and FileRequest with setMethod, setHttpBody(body) and
// setHttpBody(body, method), setHttpListener; run by LiteHttp.executeAsync.
package com.litesuits.http.request;

import android.os.Handler;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * One HTTP request. It is sent with HttpURLConnection (so the JVM's proxy settings apply) and its
 * reply is read into a result of type T by the subclass.
 */
public abstract class AbstractRequest<T> {

    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 20000;

    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private StringBody httpBody;
    private HttpListener<T> httpListener;
    private Handler mainHandler;

    protected AbstractRequest(String url) {
        this.url = url;
    }

    public void setMethod(HttpMethods method) {
        this.method = method;
    }

    public void setHttpBody(StringBody httpBody) {
        this.httpBody = httpBody;
    }

    public void setHttpBody(StringBody httpBody, HttpMethods method) {
        this.httpBody = httpBody;
        this.method = method;
    }

    public void setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
    }

    /**
     * Reads a successful reply body into the result.
     *
     * @param total the reply length in bytes, or -1 when unknown
     */
    protected abstract T readResult(InputStream in, long total) throws IOException;

    /**
     * Called by subclasses while reading: reports progress to a listener that asked for it.
     */
    protected void notifyLoading(final long total, final long len) {
        final HttpListener<T> listener = httpListener;
        if (listener == null || !listener.isReadingNotify()) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onLoading(AbstractRequest.this, total, len);
            }
        });
    }

    /**
     * Sends the request and reads the reply on the calling (background) thread, then hands the
     * outcome to the listener. Called by LiteHttp.executeAsync.
     */
    public void execute(Handler mainHandler) {
        this.mainHandler = mainHandler;
        String methodName = method.name().toUpperCase(Locale.US);
        int status = 0;
        T result = null;
        HttpException exception = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(methodName);
            if (httpBody != null && method == HttpMethods.Post) {
                byte[] bytes = httpBody.getBytes();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", httpBody.getContentType());
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                InputStream in = connection.getInputStream();
                try {
                    result = readResult(in, connection.getContentLength());
                } finally {
                    in.close();
                }
            } else {
                String body = readError(connection);
                exception = new HttpException("HTTP " + status + " " + connection.getResponseMessage()
                        + (body.length() > 0 ? ": " + body : ""), null);
            }
        } catch (Exception e) {
            exception = new HttpException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Response<T> response = new Response<T>(methodName, url, status, result);
        if (exception == null) {
            success(result, response);
        } else {
            failure(exception, response);
        }
    }

    private String readError(HttpURLConnection connection) throws IOException {
        InputStream err = connection.getErrorStream();
        if (err == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = err.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            err.close();
        }
    }

    private void success(final T result, final Response<T> response) {
        final HttpListener<T> listener = httpListener;
        if (listener == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result, response);
            }
        });
    }

    private void failure(final HttpException e, final Response<T> response) {
        final HttpListener<T> listener = httpListener;
        if (listener == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e, response);
            }
        });
    }

    private void deliver(Runnable callback) {
        if (httpListener.isRunOnUiThread() && mainHandler != null) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
