/*
 * The old app's services in the stand-in for the app's servers, written from the app's calls (NewMain/Service,
 * Entity/GetData/AllService, NewService/Health, Act/Tab01Icon1 with GetProvince, GetCity, GetHospital,
 * Act/UserCenter ContactAdd, ServiceRecordFrg, ActvitiyAct):
 * - SOAP getProvinceService -> {retCode, data[{id, rergionName}]}; getCityService {provinceId} -> the same
 *   of the province's cities; getHospitalService {provinceId, cityId} -> {retCode, data[{hospital}]};
 * - SOAP uploadPic {userID, length, pic (Base64), picname, picType} -> {retCode, data{picID}} (picname PZDY:
 *   the 陪诊导医 records, which need that service); createIDCode {mobile, platform} -> {retCode} (the code
 *   is "sent" by SMS);
 * - SOAP ymghService {userID} -> {retCode, ghUrl} (the registration page of a running 自助挂号 or 对症预约);
 * - SOAP getServicelog {userID, maxlogs, starttime, type} -> {retCode, logs[{id, address, mobile, timestamp,
 *   resultinfo}]};
 * - SOAP getSupportInfo {type USER | SUPPORT, userID, supportID} -> {retCode, retMsg, data{nickname,
 *   supportID}} (USER: the specialist the user is bound to; SUPPORT: the one asked for; a specialist's
 *   number is its nickname); getproxycardinfo {cardnum, cardpwd} -> {retCode, cardnum, state "0" free,
 *   "1" activated, needid, type, subtype}; activeymCard {cardNum, activeType SELF | SERIAL, cardPwd,
 *   proxyuserid, userID} -> {retCode, data{cardNum, activetime}} (the card's service runs from the next
 *   midnight);
 * - wuliu /yuanmeng/getgeneurl.php, /yuanmeng/gethealthurl.php {data{userid}} -> data{success,
 *   userdata{userid, url}}; /yuanmeng/ympzservice.php (uurl.ympzService) {data{userID, name, socialId, ...,
 *   onData, province, city, hospital, hospitalBackup, department, fileIDs[{fileID}]}} -> data{success,
 *   retCode "0" booked, "40302" no running 陪诊导医, "40310" already booked that day (info: the product
 *   that includes the service), retMsg};
 * - wuliu /checkcardtype.php {card_num, card_pwd, sessionid} -> {success "0" salesman card (comid,
 *   comname, showhint), "10002" service card, else an error; msg, itmes}; /createsupport.php {card_num,
 *   nickname, comid, sessionid, userid} -> {success "0", supportid}; /trybind.php {supportid, sessionid,
 *   userid} -> {success 0} (no envelope in these three);
 * - GET /introduce/<page>.html: the description page of a service.
 * SOAP replies are the JSON text of <return>; retCode "0" is ok.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;

public class ServiceApi {
    private final Store store;

    private ServiceApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        ServiceApi api = new ServiceApi(store);
        SoapApi.method("getProvinceService", api::provinces);
        SoapApi.method("getCityService", api::cities);
        SoapApi.method("getHospitalService", api::hospitals);
        SoapApi.method("uploadPic", api::uploadPic);
        SoapApi.method("createIDCode", api::createIDCode);
        SoapApi.method("ymghService", api::ymgh);
        SoapApi.method("getServicelog", api::serviceLogs);
        SoapApi.method("getSupportInfo", api::supportInfo);
        SoapApi.method("getproxycardinfo", api::cardInfo);
        SoapApi.method("activeymCard", api::activate);
        router.on("POST", "/yuanmeng/getgeneurl.php", request -> api.pageUrl(request, "JYFW", true));
        router.on("POST", "/yuanmeng/gethealthurl.php", request -> api.pageUrl(request, "JKPG", false));
        router.on("POST", "/yuanmeng/ympzservice.php", api::book);
        router.on("POST", "/checkcardtype.php", api::checkCard);
        router.on("POST", "/createsupport.php", api::createSupport);
        router.on("POST", "/trybind.php", api::tryBind);
        router.onPrefix("GET", "/introduce/", api::introduce);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- provinces, cities, hospitals ----

    private String provinces(SoapApi.Call call) {
        JsonArray data = new JsonArray();
        for (Store.Province province : store.provinces()) {
            data.add(Json.obj("id", String.valueOf(province.id), "rergionName", province.name));
        }
        return Json.obj("retCode", "0", "retMsg", "", "data", data).toString();
    }

    private String cities(SoapApi.Call call) {
        List<Store.City> cities = store.cities(CartApi.number(call.arg0(), "provinceId"));
        if (cities.isEmpty()) {
            return SoapApi.answer("10009", "省份不存在", null);
        }
        JsonArray data = new JsonArray();
        for (Store.City city : cities) {
            data.add(Json.obj("id", String.valueOf(city.id), "rergionName", city.name));
        }
        return Json.obj("retCode", "0", "retMsg", "", "data", data).toString();
    }

    private String hospitals(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        int cityId = CartApi.number(arg, "cityId");
        boolean inProvince = false;
        for (Store.City city : store.cities(CartApi.number(arg, "provinceId"))) {
            inProvince |= city.id == cityId;
        }
        List<Store.Hospital> hospitals = store.hospitals(cityId);
        if (!inProvince || hospitals.isEmpty()) {
            return SoapApi.answer("10010", "该城市暂无医院", null);
        }
        JsonArray data = new JsonArray();
        for (Store.Hospital hospital : hospitals) {
            data.add(Json.obj("hospital", hospital.hospital));
        }
        return Json.obj("retCode", "0", "retMsg", "", "data", data).toString();
    }

    // ---- uploads and codes ----

    private String uploadPic(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        if (user == null) {
            return Json.obj("retCode", "40102", "retMsg", "请先登录", "data", new JsonObject()).toString();
        }
        if ("PZDY".equals(Json.string(arg, "picname")) && store.runningService(user, "YDFW", now()) == null) {
            return Json.obj("retCode", "40302", "retMsg", "无陪诊导医服务权限", "data", new JsonObject()).toString();
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(Json.string(arg, "pic"));
        } catch (RuntimeException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return Json.obj("retCode", "40001", "retMsg", "图片为空", "data", new JsonObject()).toString();
        }
        String picID = store.addUpload(user.userID, bytes);
        return Json.obj("retCode", "0", "retMsg", "", "data", Json.obj("picID", picID)).toString();
    }

    private String createIDCode(SoapApi.Call call) {
        String mobile = Json.string(call.arg0(), "mobile");
        if (!TransferServerApi.isMobile(mobile)) {
            return SoapApi.answer("10008", "手机号码格式不正确", null);
        }
        store.sendCode(mobile);
        return SoapApi.answer("0", "验证码已发送", null);
    }

    // ---- services ----

    private String ymgh(SoapApi.Call call) {
        Store.User user = store.userByID(Json.string(call.arg0(), "userID"));
        if (user == null) {
            return SoapApi.answer("40102", "请先登录", null);
        }
        Store.HeldService service = store.runningService(user, "ZZGH", now());
        if (service == null) {
            service = store.runningService(user, "DZYY", now());
        }
        if (service == null) {
            return SoapApi.answer("40302", "未开通挂号服务", null);
        }
        String url = store.serviceType(service.ymServerType).url + "?userid=" + user.userID;
        return Json.obj("retCode", "0", "retMsg", "", "ghUrl", url).toString();
    }

    private String serviceLogs(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        if (user == null) {
            return SoapApi.answer("40102", "请先登录", null);
        }
        long until = CartApi.number(arg, "starttime");
        int max = CartApi.number(arg, "maxlogs");
        JsonArray logs = new JsonArray();
        for (Store.ServiceLog log : store.serviceLogs(user.userID, Json.string(arg, "type"),
                until < 0 ? now() : until, max < 0 ? Integer.MAX_VALUE : max)) {
            logs.add(Json.obj("id", log.id, "address", log.address, "mobile", log.mobile,
                    "timestamp", String.valueOf(log.timestamp), "resultinfo", log.resultinfo));
        }
        return Json.obj("retCode", "0", "retMsg", "", "logs", logs).toString();
    }

    /** /yuanmeng/getgeneurl.php, gethealthurl.php: the user's page of that service. */
    private Reply pageUrl(Request request, String type, boolean needsUser) {
        JsonObject data = OldStartApi.data(request);
        String userid = Json.string(data, "userid");
        Store.User user = store.userByID(userid);
        if (needsUser && user == null) {
            return Reply.json(Json.result(1, "请先登录", Json.obj("session", data.get("session"))));
        }
        String url = store.serviceType(type).url + "?userid=" + (user == null ? "" : user.userID);
        return Reply.json(Json.result(0, "", Json.obj("session", data.get("session"),
                "userdata", Json.obj("userid", user == null ? "" : user.userID, "url", url))));
    }

    /** The 陪诊导医 booking (uurl.ympzService). */
    private Reply book(Request request) {
        JsonObject data = OldStartApi.data(request);
        Store.User user = store.userByID(Json.string(data, "userID"));
        if (user == null) {
            return Reply.json(Json.obj("data", Json.obj("success", 2, "retCode", "40102", "retMsg", "请先登录")));
        }
        Store.HeldService service = store.runningService(user, "YDFW", now());
        if (service == null) {
            return Reply.json(Json.obj("data", Json.obj("success", 0, "retCode", "40302", "retMsg", "无陪诊导医服务权限")));
        }
        String onData = Json.string(data, "onData");
        if (store.booking(user.userID, onData) != null) {
            JsonObject reply = Json.obj("success", 0, "retCode", "40310", "retMsg", "该号码当前时间已设置预约");
            reply.add("info", product(store.serviceType("YDFW").productId));
            return Reply.json(Json.obj("data", reply));
        }
        Store.Booking booking = new Store.Booking();
        JsonElement fileIDs = data.get("fileIDs");
        if (fileIDs != null && fileIDs.isJsonArray()) {
            for (JsonElement file : fileIDs.getAsJsonArray()) {
                String fileID = file.isJsonObject() ? Json.string(file.getAsJsonObject(), "fileID") : null;
                if (!user.userID.equals(store.uploader(fileID))) {
                    return Reply.json(Json.obj("data", Json.obj("success", 2, "retCode", "40001", "retMsg", "病历文件不存在")));
                }
                booking.fileIDs.add(fileID);
            }
        }
        booking.userID = user.userID;
        booking.name = Json.string(data, "name");
        booking.socialId = Json.string(data, "socialId");
        booking.mobile = Json.string(data, "mobile");
        booking.onData = onData;
        booking.province = Json.string(data, "province");
        booking.city = Json.string(data, "city");
        booking.hospital = Json.string(data, "hospital");
        booking.hospitalBackup = Json.string(data, "hospitalBackup");
        booking.department = Json.string(data, "department");
        store.addBooking(booking);
        store.use(service);
        store.addServiceLog(user.userID, "YDFW", booking.hospital, booking.mobile, "success");
        return Reply.json(Json.obj("data", Json.obj("success", 0, "retCode", "0", "retMsg", "预约成功")));
    }

    /** An old-app product as the booking screen passes it on to MallBuy (DZobj). */
    private JsonObject product(String productID) {
        for (Store.OldProduct product : store.oldProducts()) {
            if (product.product_id.equals(productID)) {
                return Json.obj("product_id", product.product_id, "product_name", product.product_name,
                        "product_type", product.product_type, "price_s", product.price_s,
                        "getPrice_o", product.price_o, "iconurl", product.icon, "producturl", product.producturl);
            }
        }
        return null;
    }

    private Reply introduce(Request request) {
        String page = request.path.substring("/introduce/".length()).replace(".html", "");
        Store.ServiceType type = store.serviceTypeByPage(page);
        if (type == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + type.name + "</title></head>"
                + "<body><h1>" + type.name + "</h1><p>服务热线: " + type.hottel + "</p></body></html>";
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(Charset.forName("UTF-8")));
    }

    // ---- activation ----

    private static boolean passwordMatches(Store.Card card, String password) {
        String given = password == null ? "" : password;
        return "SERIAL".equals(card.kind) ? given.isEmpty() : card.cardPwd.equals(given);
    }

    private String supportInfo(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        String supportID;
        if ("USER".equals(Json.string(arg, "type"))) {
            Store.User user = store.userByID(Json.string(arg, "userID"));
            if (user == null) {
                return Json.obj("retCode", "40102", "retMsg", "请先登录", "data", Json.obj("nickname", "", "supportID", "")).toString();
            }
            supportID = user.boundSupportID;
        } else {
            Store.Specialist specialist = store.specialist(Json.string(arg, "supportID"));
            if (specialist == null) {
                return Json.obj("retCode", "10005", "retMsg", "服务专员不存在", "data", Json.obj("nickname", "", "supportID", "")).toString();
            }
            supportID = specialist.supportID;
        }
        return Json.obj("retCode", "0", "retMsg", "", "data", Json.obj("nickname", supportID, "supportID", supportID)).toString();
    }

    private String cardInfo(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.Card card = store.card(Json.string(arg, "cardnum"));
        if (card == null) {
            return SoapApi.answer("10001", "卡号不存在", null);
        }
        if (!passwordMatches(card, Json.string(arg, "cardpwd"))) {
            return SoapApi.answer("10003", "卡号或密码错误", null);
        }
        return Json.obj("retCode", "0", "retMsg", "", "cardnum", card.cardNum, "state", card.activatedBy == null ? "0" : "1",
                "needid", card.items.contains("PID") ? "1" : "0", "type", card.kind, "subtype", card.ymServerType).toString();
    }

    private String activate(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        if (user == null) {
            return SoapApi.answer("40102", "请先登录", null);
        }
        Store.Card card = store.card(Json.string(arg, "cardNum"));
        if (card == null) {
            return SoapApi.answer("10001", "卡号不存在", null);
        }
        boolean serial = "SERIAL".equals(Json.string(arg, "activeType"));
        if (serial != "SERIAL".equals(card.kind) || !passwordMatches(card, Json.string(arg, "cardPwd"))) {
            return SoapApi.answer("10003", "卡号或密码错误", null);
        }
        Store.Specialist proxy = store.specialist(Json.string(arg, "proxyuserid"));
        if (proxy == null) {
            return SoapApi.answer("10005", "服务专员不存在", null);
        }
        long now = now();
        synchronized (store) {
            if (card.activatedBy != null) {
                return SoapApi.answer("10004", "卡已经被激活", null);
            }
            store.activate(card, user, proxy.supportID, now);
        }
        return Json.obj("retCode", "0", "retMsg", "激活成功",
                "data", Json.obj("cardNum", card.cardNum, "activetime", String.valueOf(now))).toString();
    }

    /** /checkcardtype.php: a salesman card, a service card, or an error. */
    private Reply checkCard(Request request) {
        JsonObject body = request.json();
        String session = Json.string(body, "sessionid");
        Store.Card card = store.card(Json.string(body, "card_num"));
        if (card == null) {
            return Reply.json(Json.obj("success", "10001", "msg", "卡号不存在", "session", session));
        }
        if (!passwordMatches(card, Json.string(body, "card_pwd"))) {
            return Reply.json(Json.obj("success", "10003", "msg", "卡号或密码错误", "session", session));
        }
        JsonArray items = new JsonArray();
        for (String item : card.items) {
            items.add(item);
        }
        if (!"SUPPORT".equals(card.kind)) {
            return Reply.json(Json.obj("success", "10002", "msg", "服务卡", "session", session, "itmes", items));
        }
        if (card.activatedBy != null) {
            return Reply.json(Json.obj("success", "10004", "msg", "卡已经被激活", "session", session));
        }
        return Reply.json(Json.obj("success", "0", "msg", "", "session", session, "showhint", card.showhint,
                "comid", card.comid, "comname", card.comname, "defaultid", "", "itmes", items));
    }

    /** /createsupport.php: the user becomes a salesman of the card's company, numbered by the nickname. */
    private Reply createSupport(Request request) {
        JsonObject body = request.json();
        String session = Json.string(body, "sessionid");
        Store.User user = store.userByID(Json.string(body, "userid"));
        Store.Card card = store.card(Json.string(body, "card_num"));
        String nickname = Json.string(body, "nickname");
        if (user == null) {
            return Reply.json(Json.obj("success", "40102", "msg", "请先登录", "session", session));
        }
        if (card == null || !"SUPPORT".equals(card.kind) || !card.comid.equals(Json.string(body, "comid"))) {
            return Reply.json(Json.obj("success", "10001", "msg", "卡号不存在", "session", session));
        }
        if (nickname == null || nickname.isEmpty()) {
            return Reply.json(Json.obj("success", "10007", "msg", "请输入工号", "session", session));
        }
        synchronized (store) {
            if (card.activatedBy != null) {
                return Reply.json(Json.obj("success", "10004", "msg", "卡已经被激活", "session", session));
            }
            if (!user.salesSupportID.isEmpty()) {
                return Reply.json(Json.obj("success", "10006", "msg", "您已经是销售员", "session", session));
            }
            if (store.specialist(nickname) != null) {
                return Reply.json(Json.obj("success", "10007", "msg", "该工号已被使用", "session", session));
            }
            Store.Specialist specialist = new Store.Specialist();
            specialist.supportID = nickname;
            specialist.userID = user.userID;
            specialist.supportname = user.name;
            specialist.sex = String.valueOf(user.sex);
            specialist.mobile = user.mobile;
            specialist.company = card.comname;
            specialist.supervision = "";
            specialist.comid = card.comid;
            specialist.comtype = "0";
            store.addSpecialist(specialist);
            user.salesSupportID = nickname;
        }
        return Reply.json(Json.obj("success", "0", "msg", "", "supportid", nickname, "state", "1", "session", session));
    }

    /** /trybind.php: binds the user to the specialist unless bound to another one. */
    private Reply tryBind(Request request) {
        JsonObject body = request.json();
        String session = Json.string(body, "sessionid");
        Store.User user = store.userByID(Json.string(body, "userid"));
        Store.Specialist specialist = store.specialist(Json.string(body, "supportid"));
        if (user == null) {
            return Reply.json(Json.obj("success", 1, "msg", "用户不存在", "session", session));
        }
        if (specialist == null) {
            return Reply.json(Json.obj("success", 2, "msg", "服务专员不存在", "session", session));
        }
        synchronized (store) {
            if (!user.boundSupportID.isEmpty() && !user.boundSupportID.equals(specialist.supportID)) {
                return Reply.json(Json.obj("success", 3, "msg", "已绑定其他服务专员", "session", session));
            }
            user.boundSupportID = specialist.supportID;
        }
        return Reply.json(Json.obj("success", 0, "msg", "绑定成功", "session", session));
    }
}
