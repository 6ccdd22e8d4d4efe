/*
 * The device service of the old app (uurl.END_POINT_DEVICE, the 宁家 screens Act/Device/* and
 * Adapter/AdapterDeviceContact) in the stand-in for the app's servers: SOAP methods whose arg0 is a JSON
 * text and whose answer is {"retCode":"0"|code,"retMsg":"...","data":{...}}. The app cuts the answer
 * at the first "=", so no answer holds one. Devices are seeded (seed.json devices: a device is
 * registered once, then it is its owner's); contacts are added with an SMS code (createIDCode).
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceApi {
    private final Store store;

    private DeviceApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        DeviceApi api = new DeviceApi(store);
        SoapApi.method("getAllDevice", api::allDevices);
        SoapApi.method("getDeviceState", api::deviceState);
        SoapApi.method("regDevice", api::register);
        SoapApi.method("getDeviceInfo", api::deviceInfo);
        SoapApi.method("addDeviceContact", api::addContact);
        SoapApi.method("DelDeviceContact", api::deleteContact);
        SoapApi.method("BindDeviceService", api::bindContact);
        SoapApi.method("getDeviceOptInfo", api::optInfo);
    }

    /** The device a call names if it is registered to the user it names (userID or userid), else null. */
    private Store.Device ownDevice(JsonObject arg) {
        String userID = Json.string(arg, "userID");
        if (userID == null) {
            userID = Json.string(arg, "userid");
        }
        Store.Device device = store.device(Json.string(arg, "deviceID"));
        return device != null && device.state == 3 && device.userID != null && device.userID.equals(userID) ? device : null;
    }

    /** getAllDevice {userID, clientType}: the user's devices. */
    private String allDevices(SoapApi.Call call) {
        String userID = Json.string(call.arg0(), "userID");
        if (userID == null || store.userByID(userID) == null) {
            return SoapApi.answer("40102", "请先登录", null);
        }
        JsonArray devices = new JsonArray();
        for (Store.Device device : store.devicesOf(userID)) {
            devices.add(Json.obj("deviceID", device.deviceID, "devicename", device.devicename,
                    "address", device.address, "telphone", device.telphone));
        }
        return SoapApi.answer("0", "", Json.obj("devices", devices));
    }

    /** getDeviceState {deviceID}: {"data":{"state":n}}, or retCode 110001 for an unknown id. */
    private String deviceState(SoapApi.Call call) {
        Store.Device device = store.device(Json.string(call.arg0(), "deviceID"));
        if (device == null) {
            return SoapApi.answer("110001", "该设备ID不存在", null);
        }
        return SoapApi.answer("0", "", Json.obj("state", device.state));
    }

    /** regDevice {deviceID, clientType, address, telphone, userID}: registers a free device to the user. */
    private String register(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        Store.User user = store.userByID(Json.string(arg, "userID"));
        Store.Device device = store.device(Json.string(arg, "deviceID"));
        if (user == null) {
            return SoapApi.answer("40102", "请先登录", null);
        }
        if (device == null) {
            return SoapApi.answer("110001", "该设备ID不存在", null);
        }
        synchronized (store) {
            if (device.state != 2) {
                return SoapApi.answer("110002", "该设备不能注册", null);
            }
            device.state = 3;
            device.userID = user.userID;
            device.address = Json.string(arg, "address");
            device.telphone = Json.string(arg, "telphone");
            device.register_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        return SoapApi.answer("0", "注册成功", null);
    }

    /** The device as the detail screen reads it (GetDeviceInfo). The caller holds the store's lock. */
    private JsonObject infoJson(Store.Device device) {
        JsonArray users = new JsonArray();
        int bound = 0;
        for (Store.DeviceContact contact : device.contacts) {
            users.add(Json.obj("userid", contact.userid, "username", contact.username, "mobile", contact.mobile,
                    "type", contact.type, "userflag", contact.userflag, "isbind", contact.isbind));
            if ("1".equals(contact.isbind)) {
                bound++;
            }
        }
        return Json.obj("deviceID", device.deviceID, "devicename", device.devicename, "address", device.address,
                "telphone", device.telphone, "register_time", device.register_time,
                "max_binder", String.valueOf(device.max_binder), "binder", String.valueOf(bound),
                "max_contact", String.valueOf(device.max_contact), "contact", String.valueOf(device.contacts.size()),
                "alert", String.valueOf(device.alerts.size()), "users", users, "communities", new JsonArray());
    }

    /** getDeviceInfo {userID, deviceID}: the user's device with its contacts. */
    private String deviceInfo(SoapApi.Call call) {
        synchronized (store) {
            Store.Device device = ownDevice(call.arg0());
            if (device == null) {
                return SoapApi.answer("110001", "该设备ID不存在", null);
            }
            return SoapApi.answer("0", "", infoJson(device));
        }
    }

    /**
     * addDeviceContact {userID, deviceID, mobile, contactname, idCode, type, userflag}: adds a contact
     * whose phone received the code; a user of the app is listed under their userID, others under
     * their phone.
     */
    private String addContact(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        String mobile = Json.string(arg, "mobile");
        synchronized (store) {
            Store.Device device = ownDevice(arg);
            if (device == null) {
                return SoapApi.answer("110001", "该设备ID不存在", null);
            }
            if (!store.useCode(mobile, Json.string(arg, "idCode"))) {
                return SoapApi.answer("10003", "验证码错误", null);
            }
            for (Store.DeviceContact contact : device.contacts) {
                if (contact.mobile.equals(mobile)) {
                    return SoapApi.answer("110003", "该联系人已添加", null);
                }
            }
            if (device.contacts.size() >= device.max_contact) {
                return SoapApi.answer("110004", "联系人已满", null);
            }
            Store.User user = store.user(mobile);
            Store.DeviceContact contact = new Store.DeviceContact();
            contact.userid = user != null ? user.userID : mobile;
            contact.username = Json.string(arg, "contactname");
            contact.mobile = mobile;
            contact.type = Json.string(arg, "type");
            contact.userflag = Json.string(arg, "userflag");
            device.contacts.add(contact);
        }
        return SoapApi.answer("0", "添加成功", null);
    }

    /** The contact of a device with this userid, or null. The caller holds the store's lock. */
    private static Store.DeviceContact contact(Store.Device device, String userid) {
        for (Store.DeviceContact contact : device.contacts) {
            if (contact.userid.equals(userid)) {
                return contact;
            }
        }
        return null;
    }

    /** DelDeviceContact {userID, deviceID, clientType, optuserid}: removes a contact; data = the device after it. */
    private String deleteContact(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        synchronized (store) {
            Store.Device device = ownDevice(arg);
            if (device == null) {
                return SoapApi.answer("110001", "该设备ID不存在", null);
            }
            Store.DeviceContact contact = contact(device, Json.string(arg, "optuserid"));
            if (contact == null) {
                return SoapApi.answer("110005", "联系人不存在", null);
            }
            device.contacts.remove(contact);
            return SoapApi.answer("0", "删除成功", infoJson(device));
        }
    }

    /** BindDeviceService {userID, deviceID, clientType, optuserid}: binds a VIP family contact to the device's service. */
    private String bindContact(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        synchronized (store) {
            Store.Device device = ownDevice(arg);
            if (device == null) {
                return SoapApi.answer("110001", "该设备ID不存在", null);
            }
            Store.DeviceContact contact = contact(device, Json.string(arg, "optuserid"));
            if (contact == null) {
                return SoapApi.answer("110005", "联系人不存在", null);
            }
            int bound = 0;
            for (Store.DeviceContact other : device.contacts) {
                if ("1".equals(other.isbind)) {
                    bound++;
                }
            }
            if (!"1".equals(contact.isbind) && bound >= device.max_binder) {
                return SoapApi.answer("110006", "绑定人数已满", null);
            }
            contact.isbind = "1";
        }
        return SoapApi.answer("0", "绑定成功", null);
    }

    /** getDeviceOptInfo {deviceID, userid, type "1" alerts / "0" logs, limit, starttime "0"}: at most limit of them. */
    private String optInfo(SoapApi.Call call) {
        JsonObject arg = call.arg0();
        synchronized (store) {
            Store.Device device = ownDevice(arg);
            if (device == null) {
                return SoapApi.answer("110001", "该设备ID不存在", null);
            }
            boolean alerts = "1".equals(Json.string(arg, "type"));
            int limit = CartApi.number(arg, "limit");
            JsonArray list = new JsonArray();
            for (JsonObject item : alerts ? device.alerts : device.logs) {
                if (limit < 0 || list.size() < limit) {
                    list.add(item);
                }
            }
            return SoapApi.answer("0", "", Json.obj(alerts ? "alerts" : "logs", list));
        }
    }
}
