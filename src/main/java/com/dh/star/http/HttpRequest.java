/*
 * Sends asynchronous HTTP requests through one shared LiteHttp client and turns each JSON reply
 * into a caller-chosen type. getInstance returns the singleton and stores the application context,
 * which getLiteHttp uses to build the client lazily. execute posts the input as a JSON body, while
 * executeGet appends it to the URL. Both feed the same callback logic: parse with fastjson, store
 * the raw text on HttpOutputEntity or HttpResult, log, then call the listener.
 */
package com.dh.star.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import org.json.JSONException;

/**
 * HttpRequest
 */
public class HttpRequest {
    private static HttpRequest instance;
    private Context context;
    private LiteHttp liteHttp;

    public static synchronized HttpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequest();
        }
        // The context is replaced on every call, but the LiteHttp client is built only once, with
        // whichever context is stored at the first getLiteHttp call.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private HttpRequest() {

    }

    public LiteHttp getLiteHttp() {
        if (this.liteHttp == null) {
            this.liteHttp = LiteHttp.build(context).create();
        }
        return this.liteHttp;
    }

    public <T> void executeGet(String inputData, final String url, final TypeReference<T> typeReference, final HttpResultListener<T> listener) {
        // inputData is appended raw, with no separator or encoding added. A caller pairing
        // GET_PROVINCE with "3" requests "...supportid=3".
        StringRequest request = new StringRequest(url + inputData);
        request.setMethod(HttpMethods.Get);
        request.setHttpListener(new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Response<String> response) {
                if (listener != null) {
                    // parseJSON returns null when parsing throws, which sends the listener to
                    // onFailure below.
                    T t = parseJSON(data, typeReference);
                    if (t != null) {
                        // The raw reply text is kept on the parsed object. A type implementing
                        // both interfaces gets it through the HttpOutputEntity branch only.
                        if (t instanceof HttpOutputEntity) {
                            ((HttpOutputEntity) t).setOriginalData(data);
                        } else if (t instanceof HttpResult) {
                            ((HttpResult) t).setOriginalData(data);
                        }
                        Log.d(TAG, "URL=" + url);
                        Log.d(TAG, "Input=" + inputData);
                        Log.d(TAG, "Output=" + data);

                        // A JSONException thrown by the listener is only printed, and onFailure is
                        // not called for it.
                        try {
                            listener.onSuccess(t, response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.onFailure("Parse data fail.", response);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                if (listener != null) {
                    // The failure message is the exception's message when there is one; otherwise
                    // it is the response's result text.
                    String message = e == null ? null : e.getMessage();
                    if (message == null) {
                        message = response.getResult();
                    }
                    listener.onFailure(message, response);
                }
            }
        });
        getLiteHttp().executeAsync(request);
    }

    public <T> void execute(String inputData, final String url, final TypeReference<T> typeReference, final HttpResultListener<T> listener) {
        // POST sends inputData as a JSON body, and the URL is used unchanged.
        StringRequest request = new StringRequest(url);
        request.setHttpBody(new JsonBody(inputData));
        request.setMethod(HttpMethods.Post);
        request.setHttpListener(new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Response<String> response) {
                if (listener != null) {
                    T t = parseJSON(data, typeReference);
                    if (t != null) {
                        if (t instanceof HttpOutputEntity) {
                            ((HttpOutputEntity) t).setOriginalData(data);
                        } else if (t instanceof HttpResult) {
                            ((HttpResult) t).setOriginalData(data);
                        }
                        Log.d(TAG, "URL=" + url);
                        Log.d(TAG, "Input=" + inputData);
                        Log.d(TAG, "Output=" + data);

                        try {
                            listener.onSuccess(t, response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.onFailure("Parse data fail.", response);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                if (listener != null) {
                    String message = e == null ? null : e.getMessage();
                    if (message == null) {
                        message = response.getResult();
                    }
                    listener.onFailure(message, response);
                }
            }
        });
        getLiteHttp().executeAsync(request);
    }

    private <T> T parseJSON(String content, TypeReference<T> typeReference) {
        T t = null;
        try {
            // A TypeReference lets fastjson build generic targets such as a result wrapping a
            // list. Any Throwable, including errors, is caught, and null is returned instead.
            t = JSONObject.parseObject(content, typeReference);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return t;
    }

    private static final String TAG = HttpRequest.class.getSimpleName();

    public interface HttpResultListener<T> {
        /**
         * onSuccess may throw JSONException; execute and executeGet catch and print it.
         */
        void onSuccess(T t, Response<String> response) throws JSONException;

        void onFailure(String exception, Response<String> response);
    }

}
