/*
 * The sign / consultant service paths (/action/apl/..., ApiConsts SIGN root) of the stand-in for the
 * app's servers, written from the app's calls. GETs and JSON posts are read as HttpOutputEntity, so
 * replies are {"data":{"success":0,"msg":"...",<fields>}}; form posts (postString) get
 * {"code":"200",...}. It answers the daily-sign popup of the home screen.
 */
package com.dh.star.stubserver;

public class SignApi {
    private static final String ROOT = "/action/apl/";
    private static final String DAILY_SIGN = "xnyx_daily_sign";

    private final Store store;

    private SignApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        SignApi api = new SignApi(store);
        router.on("GET", ROOT + "dealer/dailySign/homePageAlert", api::homePageAlert);
    }

    /** dealer/dailySign/homePageAlert?mobile=: the newest published daily-sign picture for this dealer. */
    private Reply homePageAlert(Request request) {
        Store.User user = store.user(request.query("mobile"));
        if (user == null) {
            return Reply.json(Json.result(1, "用户不存在", null));
        }
        long now = System.currentTimeMillis();
        for (Store.Article article : store.articles(DAILY_SIGN)) {
            if (article.publishTime <= now) {
                return Reply.json(Json.result(0, "", Json.obj("pic", article.imageUrl, "articleID", article.id)));
            }
        }
        return Reply.json(Json.result(1, "暂无日签", null));
    }
}
