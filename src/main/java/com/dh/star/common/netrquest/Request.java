/*
 * Sends one POST per request object on a shared background pool and reports the reply on the main
 * thread. post() hands execute() to the pool. execute() writes the body, checks the status and
 * reads the reply through readText(). deliver() then logs the exchange and posts the text to the
 * callback. Subclasses change only the content type, through getContentType().
 */
package com.dh.star.common.netrquest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe:以POST方式提交表单字符串 ("k=v&k2=v2", sent exactly as given).
 * <p>
 * The request runs on a background thread; the reply text is handed to
 * {@link ResultCallBack#callBack(Object, int)} on the main thread with the caller's id. A failed
 * request (no connection, an HTTP error status) delivers its error text instead, so the callback
 * always gets a non-null String.
 */
public class Request {
    private static final String TAG = Request.class.getSimpleName();
    /**
     * One cached pool for every request: idle threads are reused and new ones are created as
     * needed. Many posts can therefore run at once and finish in any order, and the id passed back
     * tells the replies apart.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final String body;
    private final ResultCallBack resultCallBack;
    private final int id;

    public Request(Context context, String url, String body, ResultCallBack resultCallBack, int id) {
        this.url = url;
        this.body = body;
        this.resultCallBack = resultCallBack;
        this.id = id;
    }

    /**
     * Content type of the body.
     */
    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * 发送请求
     */
    public void post() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // An IOException here, including the one raised for a non-2xx status, becomes
                    // its toString text, e.g. "java.io.IOException: HTTP 404 Not Found", which is
                    // what the callback receives.
                    result = execute();
                } catch (IOException e) {
                    Log.e(TAG, "URL=" + url, e);
                    result = e.toString();
                }
                deliver(result);
            }
        });
    }

    private String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", getContentType());
            // A null body is sent as an empty one. The byte length, not the character count, sets
            // the fixed length, so multi-byte text is sized correctly.
            byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
            // Fixed-length streaming sends the Content-Length up front and lets the body stream
            // out without being buffered first.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status outside 200-299 counts as failure, so the body of an error reply is never
            // read or delivered as normal text.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            try {
                return readText(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        // Chunks are collected as bytes and decoded only at the end, so a multi-byte UTF-8
        // character split across two 4096-byte reads still decodes correctly.
        return buffer.toString("UTF-8");
    }

    private void deliver(final String result) {
        Log.d(TAG, "URL=" + url);
        Log.d(TAG, "Input=" + body);
        Log.d(TAG, "Output=" + result);
        // With no callback the exchange is still logged, but nothing is posted.
        if (resultCallBack == null) {
            return;
        }
        // Posting to the main looper lets the callback touch views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                resultCallBack.callBack(result, id);
            }
        });
    }
}
