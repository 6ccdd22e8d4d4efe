/*
 * The daily-sign (日签) paths of the sign service (/action/apl/dealer/dailySign/...) of the stand-in for
 * the app's servers, written from the app's calls (SignADayaActivity, OrDayDetailsActivity and the home
 * screen's popup; the popup's homePageAlert is in SignApi). GETs are read as HttpOutputEntity and
 * re-parsed: {"data":{"success":0,"msg":"",...}}; form posts (postString) get {"code":"200",...}.
 * A user's share points are the daily-sign pictures they shared (one point each).
 */
package com.dh.star.stubserver;

import java.util.Map;

public class DailySignApi {
    private static final String ROOT = "/action/apl/dealer/dailySign/";
    private static final String DAILY_SIGN = "xnyx_daily_sign";
    private static final String PIC_ROOT = "http://sign.company-a.example/dailySign/";

    private final Store store;

    private DailySignApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        DailySignApi api = new DailySignApi(store);
        router.on("GET", ROOT + "getDailySignUser", api::getDailySignUser);
        router.on("POST", ROOT + "updateDailySign", api::updateDailySign);
        router.on("GET", ROOT + "getSharePic", api::getSharePic);
        router.on("POST", ROOT + "shareDailySign", api::shareDailySign);
    }

    /** getDailySignUser?mobile=: the user's sign card {signName, mobile, qrcode, sharePoint} under daily_sign. */
    private Reply getDailySignUser(Request request) {
        Store.User user = store.user(request.query("mobile"));
        if (user == null) {
            return Reply.json(Json.result(1, "用户不存在", null));
        }
        int points = store.sharesBy(DAILY_SIGN, user.mobile).size();
        return Reply.json(Json.result(0, "", Json.obj("daily_sign", Json.obj(
                "signName", store.signName(user),
                "mobile", user.mobile,
                "qrcode", PIC_ROOT + "qrcode/" + user.mobile + ".png",
                "sharePoint", String.valueOf(points)))));
    }

    /** updateDailySign mobile, signName: changes the name printed on the user's pictures. */
    private Reply updateDailySign(Request request) {
        Map<String, String> form = request.form();
        Store.User user = store.user(form.get("mobile"));
        if (user == null) {
            return TransferServerApi.coded("1", "用户不存在", null);
        }
        String name = form.get("signName");
        if (name == null || name.trim().isEmpty()) {
            return TransferServerApi.coded("1", "姓名不能为空", null);
        }
        if (name.length() > 16) {
            return TransferServerApi.coded("1", "姓名不能超过16个字", null);
        }
        store.setSignName(user, name);
        return TransferServerApi.coded("200", "修改成功", Json.obj("signName", name));
    }

    /** getSharePic?mobile=&articleID=: the article's picture made out for this user (name, mobile, QR code). */
    private Reply getSharePic(Request request) {
        Store.User user = store.user(request.query("mobile"));
        if (user == null) {
            return Reply.json(Json.result(1, "用户不存在", null));
        }
        Store.Article article = store.article(DAILY_SIGN, CmsApi.number(request.query("articleID")));
        if (article == null) {
            return Reply.json(Json.result(1, "日签不存在", null));
        }
        return Reply.json(Json.result(0, "", Json.obj("pic", PIC_ROOT + "pic/" + article.id + "/" + user.mobile + ".png")));
    }

    /** shareDailySign mobile, articleID, platform (1 QQ, 2 WeChat), pci, ...: a daily-sign picture was shared. */
    private Reply shareDailySign(Request request) {
        Map<String, String> form = request.form();
        Store.User user = store.user(form.get("mobile"));
        if (user == null) {
            return TransferServerApi.coded("1", "用户不存在", null);
        }
        int articleID = CmsApi.number(form.get("articleID"));
        if (store.article(DAILY_SIGN, articleID) == null) {
            return TransferServerApi.coded("1", "日签不存在", null);
        }
        store.addShare(DAILY_SIGN, articleID, user.mobile, form.get("platform"));
        return TransferServerApi.coded("200", "分享成功", Json.obj("sharePoint", store.sharesBy(DAILY_SIGN, user.mobile).size()));
    }
}
