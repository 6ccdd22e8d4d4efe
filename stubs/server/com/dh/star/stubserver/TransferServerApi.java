/*
 * The TransferServer REST paths (/TransferServer/..., any host the app names: ApiConsts.ROOT,
 * login.api.API, firstpage.api.API) of the stand-in for the app's servers, written from the app's calls.
 * Two request forms reach it:
 * - http.HttpRequest.execute posts the fastjson text of HttpInputEntity {"data":{...},"timestamp":n};
 *   the app reads the reply as HttpOutputEntity: {"data":{"success":0,"msg":"...","info":{...}}}.
 * - common.activity.BaseActivity.postString posts a form "k=v&k2=v2"; the app reads
 *   {"code":"200","msg":"...","data":{...}}.
 * It answers the sign-in and registration paths.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class TransferServerApi {
    private static final String ROOT = "/TransferServer/";

    private final Store store;

    private TransferServerApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        TransferServerApi api = new TransferServerApi(store);
        router.on("POST", ROOT + "data/createIDCode", api::createIDCode);
        // new sign-in (forms)
        router.on("POST", ROOT + "saler/login", api::login);
        router.on("POST", ROOT + "saler/thridLogin", api::thridLogin);
        router.on("POST", ROOT + "saler/jobList", api::jobList);
        router.on("POST", ROOT + "saler/reg", api::reg);
        // older sales sign-in (JSON)
        router.on("POST", ROOT + "saler/checkMobile", api::checkMobile);
        router.on("POST", ROOT + "saler/salesLogin", api::salesLogin);
        router.on("POST", ROOT + "saler/sales3Login", api::sales3Login);
        router.on("POST", ROOT + "saler/sales3Bind", api::sales3Bind);
        router.on("POST", ROOT + "saler/salesIDLogin", api::salesIDLogin);
    }

    // ---- envelopes of this family ----

    /** The "data" of the posted HttpInputEntity. */
    static JsonObject input(Request request) {
        JsonObject body = request.json();
        if (body.has("data") && body.get("data").isJsonObject()) {
            return body.getAsJsonObject("data");
        }
        return new JsonObject();
    }

    static Reply ok(String msg, Object info) {
        return Reply.json(Json.result(0, msg, info == null ? null : Json.obj("info", info)));
    }

    static Reply fail(String msg) {
        return Reply.json(Json.result(1, msg, null));
    }

    static Reply coded(String code, String msg, JsonObject data) {
        return Reply.json(Json.coded(code, msg, data));
    }

    static JsonObject userJson(Store.User user) {
        return Json.obj("userID", user.userID, "supportID", user.supportID, "mobile", user.mobile, "name", user.name);
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    // ---- paths ----

    /** data/createIDCode {mobileMain}: sends a code by SMS. */
    private Reply createIDCode(Request request) {
        String mobile = Json.string(input(request), "mobileMain");
        if (!isMobile(mobile)) {
            return fail("手机号有误");
        }
        store.sendCode(mobile);
        return ok("验证码已发送", null);
    }

    /**
     * saler/login mobile, idCode[, openID = a QQ / WeChat account to bind]: 200 known user (the
     * account is bound to it), 300 number verified but not registered (the account is bound when it
     * registers), 1 wrong code.
     */
    private Reply login(Request request) {
        Map<String, String> form = request.form();
        String mobile = form.get("mobile");
        String openID = blankToNull(form.get("openID"));
        if (!store.useCode(mobile, form.get("idCode"))) {
            return coded("1", "验证码错误", null);
        }
        Store.User user = store.user(mobile);
        if (user == null) {
            store.markVerified(mobile, openID);
            return coded("300", "该手机号未注册，请完善信息", Json.obj("mobile", mobile));
        }
        if (openID != null) {
            store.bind(openID, null, null, user);
        }
        return coded("200", "登录成功", userJson(user));
    }

    /** saler/thridLogin openID: 200 bound account, 300 not bound. */
    private Reply thridLogin(Request request) {
        String openID = request.form().get("openID");
        if (openID == null || openID.isEmpty()) {
            return coded("1", "openID为空", null);
        }
        Store.User user = store.userByOpenID(openID);
        if (user == null) {
            return coded("300", "该账号未绑定手机号", null);
        }
        return coded("200", "登录成功", userJson(user));
    }

    /** saler/jobList: {"code":"200","data":{"jobs":[{"id","job"}]}}. */
    private Reply jobList(Request request) {
        JsonArray jobs = new JsonArray();
        for (Store.Job job : store.jobs()) {
            jobs.add(Json.obj("id", job.id, "job", job.job));
        }
        return coded("200", "", Json.obj("jobs", jobs));
    }

    /** saler/reg mobile, name, jobID[, inviteCode = the inviter's mobile]: registers a verified number. */
    private Reply reg(Request request) {
        Map<String, String> form = request.form();
        String mobile = form.get("mobile");
        String name = form.get("name");
        String jobID = form.get("jobID");
        String inviteCode = form.get("inviteCode");
        if (store.user(mobile) != null) {
            return coded("1", "该手机号已注册", null);
        }
        if (!store.isVerified(mobile)) {
            return coded("1", "请先验证手机号", null);
        }
        if (name == null || name.trim().isEmpty()) {
            return coded("1", "姓名不能为空", null);
        }
        if (store.job(jobID) == null) {
            return coded("1", "职业不存在", null);
        }
        if (inviteCode != null && (inviteCode.equals(mobile) || store.user(inviteCode) == null)) {
            return coded("1", "邀请码无效", null);
        }
        String openID = store.openIDToBind(mobile);
        Store.User user = store.addUser(mobile, name, jobID, inviteCode, null);
        if (openID != null) {
            store.bind(openID, null, null, user);
        }
        return coded("200", "注册成功", userJson(user));
    }

    /** saler/checkMobile {mobileMain}: success when the number is NOT registered yet. */
    private Reply checkMobile(Request request) {
        String mobile = Json.string(input(request), "mobileMain");
        if (!isMobile(mobile)) {
            return fail("手机号有误");
        }
        if (store.user(mobile) != null) {
            return fail("该手机号已注册");
        }
        return ok("该手机号未注册", null);
    }

    /** saler/salesLogin {mobileMain, idCode, code = inviter's mobile}: logs in, registering a new number. */
    private Reply salesLogin(Request request) {
        JsonObject data = input(request);
        String mobile = Json.string(data, "mobileMain");
        String invite = blankToNull(Json.string(data, "code"));
        Store.User user = store.user(mobile);
        if (user == null && invite != null && store.user(invite) == null) {
            return fail("邀请码无效");
        }
        if (!store.useCode(mobile, Json.string(data, "idCode"))) {
            return fail("验证码错误");
        }
        if (user != null) {
            return ok("登录成功", userJson(user));
        }
        return ok("注册成功", userJson(store.addUser(mobile, "", null, invite, null)));
    }

    /** saler/sales3Login {open_id, platform}: the bound account, else failure (the app then binds). */
    private Reply sales3Login(Request request) {
        Store.User user = store.userByOpenID(Json.string(input(request), "open_id"));
        if (user == null) {
            return fail("该账号未绑定手机号");
        }
        return ok("登录成功", userJson(user));
    }

    /** saler/sales3Bind {mobileMain, idCode, code, platform, open_id, nickname}: binds the account to the number. */
    private Reply sales3Bind(Request request) {
        JsonObject data = input(request);
        String mobile = Json.string(data, "mobileMain");
        String openID = blankToNull(Json.string(data, "open_id"));
        String invite = blankToNull(Json.string(data, "code"));
        if (openID == null) {
            return fail("open_id为空");
        }
        Store.User bound = store.userByOpenID(openID);
        if (bound != null && !bound.mobile.equals(mobile)) {
            return fail("该账号已绑定其他手机号");
        }
        Store.User user = store.user(mobile);
        if (user == null && invite != null && store.user(invite) == null) {
            return fail("邀请码无效");
        }
        if (!store.useCode(mobile, Json.string(data, "idCode"))) {
            return fail("验证码错误");
        }
        String msg = "绑定成功";
        if (user == null) {
            String nickname = Json.string(data, "nickname");
            user = store.addUser(mobile, nickname == null ? "" : nickname, null, invite, null);
            msg = "注册成功";
        }
        store.bind(openID, Json.string(data, "platform"), Json.string(data, "nickname"), user);
        return ok(msg, userJson(user));
    }

    /** saler/salesIDLogin {mobileMain, idCode, supportID = staff number, code}: staff sign-in. */
    private Reply salesIDLogin(Request request) {
        JsonObject data = input(request);
        String mobile = Json.string(data, "mobileMain");
        String staffNumber = Json.string(data, "supportID");
        String invite = blankToNull(Json.string(data, "code"));
        Store.Staff staff = store.staff(staffNumber);
        if (staff == null) {
            return fail("工号不存在");
        }
        Store.User user = store.user(mobile);
        Store.User holder = store.userBySupportID(staffNumber);
        if (user != null && !user.supportID.equals(staffNumber) || user == null && holder != null) {
            return fail("手机号与工号不符");
        }
        if (user == null && invite != null && store.user(invite) == null) {
            return fail("邀请码无效");
        }
        if (!store.useCode(mobile, Json.string(data, "idCode"))) {
            return fail("验证码错误");
        }
        if (user != null) {
            return ok("登录成功", userJson(user));
        }
        return ok("注册成功", userJson(store.addUser(mobile, staff.name, null, invite, staffNumber)));
    }

    private static String blankToNull(String text) {
        return text == null || text.trim().isEmpty() ? null : text;
    }
}
