/*
 * Receives a request's result together with the id the caller supplied.
 */
package com.dh.star.common.netrquest;

/**
 * Describe:网络请求回调接口
 **/
public interface ResultCallBack {
    void callBack(Object data, int id);
}
