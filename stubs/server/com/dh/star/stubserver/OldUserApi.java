/*
 * The old app's accounts in the stand-in for the app's servers, written from the app's calls
 * (Act/UserCenter: RegisterAct, findpsd, Findpsd2, RePassWord, ServiceBind, Suggest; NewService/
 * SuggestFeedback, FeedbackHistory; Fragment/Main4, UserCenter):
 * - SOAP regUserXN_YM {mobileMain, userName, idCardNum, sex, birthday, province, city, address, pwd (MD5)}
 *   -> {retCode "0", retMsg, data{userID}}; "20001" when the number is registered;
 * - SOAP getUserInfoPrivate {mobileMain} -> the GetLogin shape of userLogin;
 * - SOAP chpwd {userID, oldpwd, newpwd (MD5)} -> {retCode "0"}; "40001" when oldpwd is wrong;
 * - SOAP userFeedback {userID, mobile, content, clientType} -> {retCode "0"} (files the question);
 * - SOAP bindSupport / unbindSupport {userID, supportID, clientType} -> {retCode "0", data{supportID}};
 * - sms.php?action=vcode&mobile=..&code=.. (the app makes the code; "sending" prints and keeps it),
 *   sms.php?action=forcechwd&mobile=..&pwd=.. (sets the password; 404 for an unknown number);
 * - wuliu /support/bindsupport.php {userid, supportID} -> success 0; 11212 when the user is bound already;
 * - wuliu /support/gethistoryfeedback.php {userid} -> userdata{count, userid, feedbacks[{cum_id, ask, asktime,
 *   state (0 open, 1 answered), answer{answer, answertime, name}}]}.
 * SOAP replies hold no '=' (some screens cut the reply at the first '=').
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OldUserApi {
    private final Store store;

    private OldUserApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        OldUserApi api = new OldUserApi(store);
        SoapApi.method("regUserXN_YM", api::register);
        SoapApi.method("getUserInfoPrivate", api::userInfoPrivate);
        SoapApi.method("chpwd", api::changePassword);
        SoapApi.method("userFeedback", api::feedback);
        SoapApi.method("bindSupport", call -> api.bind(call, true));
        SoapApi.method("unbindSupport", call -> api.bind(call, false));
        router.on("GET", "/sms.php", api::sms);
        router.on("POST", "/sms.php", api::sms);
        router.on("POST", "/support/bindsupport.php", api::bindSupport);
        router.on("POST", "/support/gethistoryfeedback.php", api::feedbackHistory);
    }

    private static String text(JsonObject arg, String key) {
        String value = Json.string(arg, key);
        return value == null ? "" : value;
    }

    // ---- SOAP ----

    private String register(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        String mobile = text(arg, "mobileMain");
        String name = text(arg, "userName");
        if (mobile.isEmpty() || name.isEmpty()) {
            return SoapApi.answer("20002", "手机号和姓名不能为空", null);
        }
        Store.User user;
        synchronized (store) {
            if (store.user(mobile) != null) {
                return SoapApi.answer("20001", "该手机号已注册", null);
            }
            user = store.addUser(mobile, name, null, null, null);
            user.password = Json.string(arg, "pwd");
            user.idCardNum = text(arg, "idCardNum");
            user.sex = text(arg, "sex").matches("[12]") ? Integer.parseInt(text(arg, "sex")) : 0;
            user.birthday = text(arg, "birthday");
            user.province = text(arg, "province");
            user.city = text(arg, "city");
            user.address = text(arg, "address");
        }
        return SoapApi.answer("0", "注册成功", Json.obj("userID", user.userID));
    }

    private String userInfoPrivate(SoapApi.Call call) {
        Store.User user = store.user(Json.string(call.arg0(), "mobileMain"));
        if (user == null) {
            return Json.obj("retCode", 40102, "retMsg", "用户不存在").toString();
        }
        return OldStartApi.login(user, "查询成功");
    }

    private String changePassword(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        String oldpwd = Json.string(arg, "oldpwd");
        String newpwd = Json.string(arg, "newpwd");
        synchronized (store) {
            if (user == null || user.password == null || !user.password.equalsIgnoreCase(oldpwd)) {
                return SoapApi.answer("40001", "原密码错误", null);
            }
            if (newpwd == null || newpwd.isEmpty()) {
                return SoapApi.answer("40002", "新密码为空", null);
            }
            user.password = newpwd;
        }
        return SoapApi.answer("0", "修改成功", null);
    }

    private String feedback(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        String content = text(arg, "content").trim();
        if (user == null) {
            return SoapApi.answer("40102", "用户不存在", null);
        }
        if (content.isEmpty()) {
            return SoapApi.answer("40003", "内容为空", null);
        }
        store.addFeedback(user, content);
        return SoapApi.answer("0", "提交成功", null);
    }

    private String bind(SoapApi.Call call, boolean bind) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        String supportID = text(arg, "supportID");
        if (user == null) {
            return SoapApi.answer("40102", "用户不存在", null);
        }
        synchronized (store) {
            if (store.specialist(supportID) == null) {
                return SoapApi.answer("40401", "服务专员ID不存在", null);
            }
            if (bind) {
                user.boundSupportID = supportID;
            } else if (supportID.equals(user.boundSupportID)) {
                user.boundSupportID = "";
            } else {
                return SoapApi.answer("11230", "未绑定该服务专员", null);
            }
        }
        return SoapApi.answer("0", bind ? "绑定成功" : "解绑成功", Json.obj("supportID", supportID));
    }

    // ---- sms.php ----

    private Reply sms(Request request) {
        String action = request.query("action");
        String mobile = request.query("mobile");
        if ("vcode".equals(action) && mobile != null && request.query("code") != null) {
            store.sendCode(mobile, request.query("code"));
            return Reply.text(200, "1");
        }
        if ("forcechwd".equals(action) && request.query("pwd") != null) {
            Store.User user = store.user(mobile);
            if (user == null) {
                return Reply.text(404, "no such user");
            }
            synchronized (store) {
                user.password = request.query("pwd");
            }
            return Reply.text(200, "1");
        }
        return null;
    }

    // ---- wuliu ----

    private Reply bindSupport(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        String supportID = Json.string(data, "supportID");
        if (user == null) {
            return Reply.json(Json.result(1, "请先登录", null));
        }
        synchronized (store) {
            if (store.specialist(supportID) == null) {
                return Reply.json(Json.result(1, "服务专员ID不存在", null));
            }
            if (!user.boundSupportID.isEmpty()) {
                return Reply.json(Json.result(11212, "您已绑定服务专员", null));
            }
            user.boundSupportID = supportID;
        }
        return Reply.json(Json.result(0, "绑定成功", null));
    }

    private Reply feedbackHistory(Request request) {
        Store.User user = store.userByID(Json.string(OldStartApi.data(request), "userid"));
        if (user == null) {
            return Reply.json(Json.result(1, "请先登录", null));
        }
        JsonArray feedbacks = new JsonArray();
        synchronized (store) {
            for (Store.Feedback feedback : store.feedbackOf(user)) {
                JsonObject row = Json.obj("cum_id", feedback.cum_id, "ask", feedback.ask, "asktime", feedback.asktime,
                        "state", feedback.answer == null ? 0 : 1);
                if (feedback.answer != null) {
                    Store.Specialist specialist = store.specialist(user.boundSupportID);
                    row.add("answer", Json.obj("answer", feedback.answer, "answertime", feedback.answertime,
                            "name", specialist == null ? "" : specialist.supportname));
                }
                feedbacks.add(row);
            }
        }
        return Reply.json(Json.result(0, "", Json.obj("userdata",
                Json.obj("count", feedbacks.size(), "userid", user.userID, "feedbacks", feedbacks))));
    }
}
