/*
 * The old app's start in the stand-in for the app's servers, written from the app's calls (LoginAct,
 * SetDefaultVersion, MainTab2, Main4):
 * - SOAP userLogin {username, pwd (MD5 hex), apptype, clienttype, version} -> GetLogin
 *   {retCode int, retMsg, info{userID, userName, mobileMain, idCardNum, sex int, birthday, province, city,
 *   chpwd int}, ex_info{supportid, state}};
 * - SOAP getymUserServices {userID, mobileMain, getAll} -> GetMyService {retCode, retMsg, data{serviceCount,
 *   userID, services[{serverID, cardNum, ymServerType, validDuration, validStarttime, validEndtime, usage,
 *   used, state, hottel}]}} (getAll "0": the services still running; else all);
 * - wuliu /support/getSupportInfo.php {data{userid, supportID, type USER | SUPPORT}} -> userdata{userid, type,
 *   regsupportinfo (the user's own specialist record), supportinfo (USER: the specialist the user is bound
 *   to; SUPPORT: the one asked for)}, an empty supportID where there is none;
 * - wuliu /v3/getlastUIversion.php -> info{comid, comversion, baseversion}; /v3/getallUIinfo.php ->
 *   info{baseversion, baseupdatetime, blockcount, UIblocks} (seed.json oldUI);
 * - wuliu /getallproducts.php -> userdata{userid, count, products} (seed.json oldProducts);
 * - wuliu /v3/gethotcity.php -> info.cities[{city}], /v3/gethotsearchkw.php -> info.keywords[{keyword}]
 *   (/getuserinfo.php, which MainTab2 reads too, is ProfileApi's).
 * Wuliu replies are {"data":{"success":0,"msg":..,...}}; success 0 is ok.
 */
package com.dh.star.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OldStartApi {
    private final Store store;
    private final Gson gson = new Gson();

    private OldStartApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        OldStartApi api = new OldStartApi(store);
        SoapApi.method("userLogin", api::userLogin);
        SoapApi.method("getymUserServices", api::userServices);
        router.on("POST", "/support/getSupportInfo.php", api::supportInfo);
        router.on("POST", "/v3/getlastUIversion.php", api::lastUIversion);
        router.on("POST", "/v3/getallUIinfo.php", api::allUIinfo);
        router.on("POST", "/getallproducts.php", api::allProducts);
        router.on("POST", "/v3/gethotcity.php", api::hotCities);
        router.on("POST", "/v3/gethotsearchkw.php", api::hotSearchWords);
    }

    /** The "data" object of a wuliu envelope. */
    static JsonObject data(Request request) {
        JsonObject body = request.json();
        return body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
    }

    // ---- SOAP ----

    private String userLogin(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.user(Json.string(arg, "username"));
        String pwd = Json.string(arg, "pwd");
        if (user == null || user.password == null || !user.password.equalsIgnoreCase(pwd == null ? "" : pwd)) {
            return Json.obj("retCode", 10001, "retMsg", "账号或密码错误").toString();
        }
        return login(user, "登录成功");
    }

    /** The account as userLogin / getUserInfoPrivate answer it: retCode 0, info and ex_info (the user's specialist id). */
    static String login(Store.User user, String msg) {
        JsonObject info = Json.obj("userID", user.userID, "userName", user.name, "mobileMain", user.mobile,
                "idCardNum", user.idCardNum, "sex", user.sex, "birthday", user.birthday,
                "province", user.province, "city", user.city, "chpwd", 0);
        JsonObject exInfo = Json.obj("supportid", user.salesSupportID, "state", user.salesSupportID.isEmpty() ? "0" : "1");
        return Json.obj("retCode", 0, "retMsg", msg, "info", info, "ex_info", exInfo).toString();
    }

    private String userServices(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        JsonArray services = new JsonArray();
        if (user == null) {
            return Json.obj("retCode", "40102", "retMsg", "用户不存在",
                    "data", Json.obj("serviceCount", "0", "services", services)).toString();
        }
        boolean all = !"0".equals(Json.string(arg, "getAll"));
        long now = System.currentTimeMillis() / 1000;
        synchronized (store) {
            for (Store.HeldService service : user.services) {
                if (all || service.validEndtime == null || Long.parseLong(service.validEndtime) >= now) {
                    services.add(gson.toJsonTree(service));
                }
            }
        }
        return Json.obj("retCode", "0", "retMsg", "",
                "data", Json.obj("serviceCount", String.valueOf(services.size()), "userID", user.userID,
                        "services", services)).toString();
    }

    // ---- wuliu ----

    private Reply supportInfo(Request request) {
        JsonObject data = data(request);
        String type = Json.string(data, "type");
        Store.User user = store.userByID(Json.string(data, "userid"));
        Store.Specialist own = null;
        Store.Specialist other;
        if ("SUPPORT".equals(type)) {
            other = store.specialist(Json.string(data, "supportID"));
            if (user != null) {
                own = store.specialist(user.salesSupportID);
            }
        } else if ("USER".equals(type)) {
            if (user == null) {
                return Reply.json(Json.result(1, "用户不存在", null));
            }
            own = store.specialist(user.salesSupportID);
            other = store.specialist(user.boundSupportID);
        } else {
            return Reply.json(Json.result(1, "type 错误", null));
        }
        JsonObject userdata = Json.obj("userid", user == null ? "" : user.userID, "type", type,
                "regsupportinfo", specialist(own, true), "supportinfo", specialist(other, false));
        return Reply.json(Json.result(0, "", Json.obj("userdata", userdata)));
    }

    /** A specialist as the app reads it; empty supportID and fields when there is none. */
    static JsonObject specialist(Store.Specialist s, boolean withBank) {
        JsonArray addition = new JsonArray();
        if (s != null) {
            for (Store.Contact contact : s.addition) {
                addition.add(Json.obj("name", contact.name, "mobile", contact.mobile));
            }
        }
        JsonObject object = Json.obj("supportID", s == null ? "" : s.supportID,
                "supportname", s == null ? "" : s.supportname,
                "sex", s == null ? "" : s.sex,
                "mobile", s == null ? "" : s.mobile,
                "company", s == null ? "" : s.company,
                "supervision", s == null ? "" : s.supervision,
                "comid", s == null ? "" : s.comid,
                "addition", addition);
        if (withBank) {
            object.addProperty("comtype", s == null ? "" : s.comtype);
            object.addProperty("issigned", s == null ? "0" : s.issigned);
            object.addProperty("supportpay", s == null ? 0 : s.supportpay);
            object.add("bankinfo", Json.obj("bankid", s == null ? "" : s.bankid,
                    "bankname", s == null ? "" : s.bankname, "bankbranch", s == null ? "" : s.bankbranch));
        }
        return object;
    }

    private Reply lastUIversion(Request request) {
        Store.OldUI ui = store.oldUI();
        return Reply.json(Json.result(0, "", Json.obj("info",
                Json.obj("comid", ui.comid, "comversion", ui.comversion, "baseversion", ui.baseversion))));
    }

    private Reply allUIinfo(Request request) {
        JsonObject data = data(request);
        Store.OldUI ui = store.oldUI();
        if (!ui.comid.equals(Json.string(data, "comid"))) {
            return Reply.json(Json.result(1, "没有该公司的界面", null));
        }
        JsonObject info = Json.obj("baseversion", Integer.parseInt(ui.baseversion), "baseupdatetime", ui.baseupdatetime,
                "blockcount", ui.UIblocks.size(), "UIblocks", ui.UIblocks);
        return Reply.json(Json.result(0, "", Json.obj("info", info)));
    }

    private Reply allProducts(Request request) {
        JsonObject data = data(request);
        JsonArray products = gson.toJsonTree(store.oldProducts()).getAsJsonArray();
        JsonObject userdata = Json.obj("userid", Json.string(data, "userid"), "count", products.size(), "products", products);
        return Reply.json(Json.result(0, "", Json.obj("userdata", userdata)));
    }

    private Reply hotCities(Request request) {
        JsonArray cities = new JsonArray();
        for (String city : store.hotCities()) {
            cities.add(Json.obj("city", city));
        }
        return Reply.json(Json.result(0, "", Json.obj("info", Json.obj("cities", cities))));
    }

    private Reply hotSearchWords(Request request) {
        JsonArray keywords = new JsonArray();
        for (String keyword : store.hotSearchWords()) {
            keywords.add(Json.obj("keyword", keyword));
        }
        return Reply.json(Json.result(0, "", Json.obj("info", Json.obj("keywords", keywords))));
    }
}
