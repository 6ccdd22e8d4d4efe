/*
 * The user-profile scripts of the wuliu PHP host (/getuserinfo.php, /setuserinfo.php) of the stand-in
 * for the app's servers, written from the app's calls (QRDDActivity, HDSPActivity, MyUserInFoActivity).
 * getuserinfo.php {"data":{"userid","session"}} answers
 * {"data":{"success":0,"session":n,"userdata":{"userName","mobileMain",...}}}: the fields stored for
 * the user, the name, mobile and job of the account where none is stored. setuserinfo.php
 * {"data":{"userid","session","userdata":{...}}} stores every field sent and answers code 0; the old
 * app's userdata.userID names the account (another one when a salesman fills in a customer's), whose
 * profile fields (idCardNum, sex, birthday, province, city, address, aname, ...) are kept on the user.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileApi {
    private final Store store;

    private ProfileApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        ProfileApi api = new ProfileApi(store);
        router.on("POST", "/getuserinfo.php", api::getUserInfo);
        router.on("POST", "/setuserinfo.php", api::setUserInfo);
    }

    /** getuserinfo.php {userid, session}: the user's profile. */
    private Reply getUserInfo(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        if (user == null) {
            return CartApi.fail("用户不存在", data.get("session"));
        }
        JsonObject profile = Json.obj("userName", user.name, "mobileMain", user.mobile);
        Store.Job job = user.jobID == null ? null : store.job(user.jobID);
        if (job != null) {
            profile.addProperty("jobId", job.id);
            profile.addProperty("job", job.job);
        }
        for (Map.Entry<String, Object> field : store.profile(user.userID).entrySet()) {
            profile.add(field.getKey(), Json.value(field.getValue()));
        }
        return CartApi.ok("", data.get("session"), profile);
    }

    /** setuserinfo.php {userid, session, userdata}: stores the fields sent. */
    private Reply setUserInfo(Request request) {
        JsonObject data = TransferServerApi.input(request);
        Store.User user = store.userByID(Json.string(data, "userid"));
        JsonElement userdata = data.get("userdata");
        if (user == null) {
            return Reply.json(Json.result(1, "用户不存在", Json.obj("code", 1, "session", data.get("session"))));
        }
        if (userdata == null || !userdata.isJsonObject()) {
            return Reply.json(Json.result(1, "userdata为空", Json.obj("code", 1, "session", data.get("session"))));
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : userdata.getAsJsonObject().entrySet()) {
            fields.put(field.getKey(), plain(field.getValue()));
        }
        // The old app names the account in userdata.userID: a salesman fills in a customer's profile.
        Store.User owner = store.userByID(Json.string(userdata.getAsJsonObject(), "userID"));
        if (owner != null) {
            user = owner;
        }
        store.updateProfile(user.userID, fields);
        store.updateOldProfile(user, fields);
        return Reply.json(Json.result(0, "修改成功", Json.obj("code", 0, "session", data.get("session"))));
    }

    /** A text, number or boolean as such; anything else stays JSON. */
    private static Object plain(JsonElement value) {
        if (!value.isJsonPrimitive()) {
            return value;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsNumber();
        }
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        return primitive.getAsString();
    }
}
