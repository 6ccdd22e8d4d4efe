package com.dh.star.common.netrquest;

import android.content.Context;

/**
 * Describe:以POST方式提交JSON字符串: the same request as {@link Request}, with a JSON body
 * (application/json; charset=utf-8). The reply text goes to callBack(data, id) on the main thread.
 */
public class NetRequest extends Request {

    public NetRequest(Context context, String url, String json, ResultCallBack resultCallBack, int id) {
        super(context, url, json, resultCallBack, id);
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }
}
