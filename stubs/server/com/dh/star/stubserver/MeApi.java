/*
 * The paths of the me tab (MySelfFragment and the screens it opens) of the stand-in for the app's
 * servers, written from the app's calls, over the store's users, orders and partner accounts:
 * - TransferServer (http.HttpRequest posts {"data":{...},"timestamp":n}; the app reads
 *   {"data":{"success":0,"msg":"...","info":{...}}}): saler/getSalesState (the account summary),
 *   saler/salesSerial (sales revenue), saler/SalesTeamMonth (platform rewards), saler/salesInvite
 *   (invitation rewards), saler/InviteInfo (my invitations), share/shareInviteSuccess,
 *   point/getuserpoint.php and point/getuserpointdetail.php (星宁币);
 * - wuliu scripts, the same envelope with a "code" beside success: picverify/pic_appup.php and
 *   picverify/pic_frominfo.php (certification), yxadmin/xn_wx_result.php (binding WeChat),
 *   wx_transfers/pay/tx_app.php (withdrawing, money in fen) and wx_transfers/pay/txlog.php, whose
 *   records go beside "data" as {"logInfo":{"code":0,"data":[...]}}; GET address.php (the provinces and
 *   cities of seed.json for the pickers).
 * Money: the sales rebates of the paid orders of the users a partner invited (they arrive 10 days
 * after the purchase), the settled platform rewards and, once the partner has bought something
 * themselves, the invitation rewards, less the withdrawals, make the balance.
 */
package com.dh.star.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MeApi {
    private static final String ROOT = "/TransferServer/";
    private static final String APP_ID = "WECHAT_APP_ID";
    /** Days from a purchase until its rebate arrives. */
    private static final long ARRIVAL_MS = 10L * 24 * 60 * 60 * 1000;
    private static final long MIN_WITHDRAWAL = 5000;
    private static final long REVIEW_ABOVE = 50000;

    private final Store store;

    private MeApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        MeApi api = new MeApi(store);
        router.on("POST", ROOT + "saler/getSalesState", api::salesState);
        router.on("POST", ROOT + "saler/salesSerial", api::salesSerial);
        router.on("POST", ROOT + "saler/SalesTeamMonth", api::salesTeamMonth);
        router.on("POST", ROOT + "saler/salesInvite", api::salesInvite);
        router.on("POST", ROOT + "saler/InviteInfo", api::inviteInfo);
        router.on("POST", ROOT + "share/shareInviteSuccess", api::shareInviteSuccess);
        router.on("POST", ROOT + "point/getuserpoint.php", api::userPoint);
        router.on("POST", ROOT + "point/getuserpointdetail.php", api::userPointDetail);
        router.on("POST", "/picverify/pic_appup.php", api::uploadPicture);
        router.on("POST", "/picverify/pic_frominfo.php", api::certify);
        router.on("POST", "/yxadmin/xn_wx_result.php", api::bindWechat);
        router.on("POST", "/wx_transfers/pay/tx_app.php", api::withdraw);
        router.on("POST", "/wx_transfers/pay/txlog.php", api::withdrawals);
        router.on("GET", "/address.php", api::address);
    }

    /** One rebate: a line of a paid order of an invited user. */
    private static class Sale {
        Store.User buyer;
        Store.Product product;
        Store.Line line;
        long timeMs;
        long draw;
        long smallDraw;

        boolean arrived() {
            return System.currentTimeMillis() - timeMs >= ARRIVAL_MS;
        }
    }

    // ---- helpers ----

    /** The user a request names by userID / userid, else by supportID / supportid. */
    private Store.User user(JsonObject data) {
        String userID = Json.string(data, "userID");
        if (userID == null) {
            userID = Json.string(data, "userid");
        }
        if (userID != null) {
            return store.userByID(userID);
        }
        String supportID = Json.string(data, "supportid");
        if (supportID == null) {
            supportID = Json.string(data, "supportID");
        }
        return supportID == null ? null : store.userBySupportID(supportID);
    }

    /** {"data":{"success":0|1,"code":code,"msg":msg[,"info":info]}} */
    private static Reply coded(int code, String msg, Object info) {
        JsonObject fields = Json.obj("code", code);
        if (info != null) {
            fields.add("info", Json.value(info));
        }
        return Reply.json(Json.result(code == 0 ? 0 : 1, msg, fields));
    }

    /** Fen as yuan with two decimals, e.g. 12050 -> "120.50". */
    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** Yuan text ("5.00") in fen; 0 when absent. */
    private static long fen(String yuan) {
        return yuan == null ? 0 : new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** The rebates of a partner, newest first. The caller holds the store's lock. */
    private List<Sale> sales(Store.User user) {
        List<String> team = new ArrayList<>();
        for (Store.User member : store.team(user)) {
            team.add(member.userID);
        }
        List<Sale> sales = new ArrayList<>();
        for (Store.Order order : store.ordersOf(team)) {
            if (!"1".equals(order.state)) {
                continue;
            }
            for (Store.Line line : order.lines) {
                Sale sale = new Sale();
                sale.buyer = store.userByID(order.userID);
                sale.product = store.product(line.productID);
                sale.line = line;
                sale.timeMs = order.time * 1000;
                sale.draw = sale.product == null ? 0 : fen(sale.product.draw) * line.count;
                sale.smallDraw = sale.product == null ? 0 : fen(sale.product.smallDraw) * line.count;
                sales.add(sale);
            }
        }
        sales.sort((a, b) -> Long.compare(b.timeMs, a.timeMs));
        return sales;
    }

    /** 1 when the partner has a paid order of their own: the invitation rewards are then in the balance. */
    private int inviteState(Store.User user) {
        for (Store.Order order : store.ordersOf(Collections.singletonList(user.userID))) {
            if ("1".equals(order.state)) {
                return 1;
            }
        }
        return 0;
    }

    private static int inviteReward(Store.Account account) {
        int sum = 0;
        for (Store.InviteReward reward : account.inviteRewards) {
            sum += reward.reward;
        }
        return sum;
    }

    private static long settledTeamReward(Store.Account account) {
        long sum = 0;
        for (Store.TeamMonth month : account.teamMonths) {
            if (month.state == 1) {
                sum += month.reward;
            }
        }
        return sum;
    }

    /** The withdrawable balance in fen. The caller holds the store's lock. */
    private long balance(Store.User user) {
        Store.Account account = store.account(user.userID);
        long balance = settledTeamReward(account);
        for (Sale sale : sales(user)) {
            if (sale.arrived()) {
                balance += sale.draw;
            }
        }
        if (inviteState(user) == 1) {
            balance += inviteReward(account) * 100L;
        }
        for (Store.Withdrawal withdrawal : account.withdrawals) {
            balance -= withdrawal.money;
        }
        return balance;
    }

    private static int points(Store.Account account, String opttype) {
        int sum = 0;
        for (Store.PointLog log : account.points) {
            if (opttype.equals(log.opttype)) {
                sum += log.point;
            }
        }
        return sum;
    }

    // ---- TransferServer paths ----

    /** saler/getSalesState {userID, supportID}: the figures of the me tab. */
    private Reply salesState(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                return TransferServerApi.fail("用户不存在");
            }
            Store.Account account = store.account(user.userID);
            long profit = 0;
            for (Sale sale : sales(user)) {
                profit += sale.draw;
            }
            int earned = 0;
            for (Store.PointLog log : account.points) {
                if (!"DISCOUNT".equals(log.opttype)) {
                    earned += log.point;
                }
            }
            JsonObject info = Json.obj("name", user.name, "mobile", user.mobile,
                    "balance", yuan(balance(user)),
                    "profit", yuan(profit),
                    "sumearn", yuan(profit),
                    "team", settledTeamReward(account) / 100,
                    "invite", String.valueOf(inviteReward(account)),
                    "point", user.point,
                    "sumpoint", earned,
                    "state", account.state,
                    "level", account.level,
                    "openid", account.openid == null ? "" : account.openid);
            return TransferServerApi.ok("", info);
        }
    }

    /** saler/salesSerial {supportid}: orders counted, rebates awaited and earned, the rebates. */
    private Reply salesSerial(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                return TransferServerApi.fail("用户不存在");
            }
            long await = 0;
            long sumearn = 0;
            JsonArray list = new JsonArray();
            for (Sale sale : sales(user)) {
                sumearn += sale.draw;
                if (!sale.arrived()) {
                    await += sale.draw;
                }
                list.add(Json.obj("userName", sale.buyer == null ? "" : sale.buyer.name,
                        "proName", sale.product == null ? "" : sale.product.name,
                        "price", yuan(fen(sale.line.price) * sale.line.count),
                        "counts", sale.line.count,
                        "time", sale.timeMs,
                        "state", sale.arrived() ? 1 : 0,
                        "smallType", 0,
                        "draw", yuan(sale.draw),
                        "smallDraw", yuan(sale.smallDraw)));
            }
            return TransferServerApi.ok("", Json.obj("counts", list.size(), "await", yuan(await),
                    "sumearn", yuan(sumearn), "list", list));
        }
    }

    /** saler/SalesTeamMonth {supportid}: the months of platform rewards, newest first. */
    private Reply salesTeamMonth(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                return TransferServerApi.fail("用户不存在");
            }
            List<Store.TeamMonth> months = new ArrayList<>(store.account(user.userID).teamMonths);
            months.sort((a, b) -> b.month.compareTo(a.month));
            long sumsale = 0;
            JsonArray list = new JsonArray();
            for (Store.TeamMonth month : months) {
                sumsale += month.sale;
                list.add(Json.obj("month", month.month, "state", month.state, "sale", yuan(month.sale),
                        "salecount", month.salecount, "reward", yuan(month.reward), "ratio", month.ratio,
                        "level", month.level));
            }
            return TransferServerApi.ok("", Json.obj("sumreward", yuan(settledTeamReward(store.account(user.userID))),
                    "sumsale", yuan(sumsale), "list", list));
        }
    }

    /** saler/salesInvite {supportid}: invitation rewards, the 星宁币 from invitations, whether they are in the balance. */
    private Reply salesInvite(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                return TransferServerApi.fail("用户不存在");
            }
            Store.Account account = store.account(user.userID);
            JsonArray list = new JsonArray();
            for (Store.InviteReward reward : account.inviteRewards) {
                list.add(Json.obj("level", reward.level, "count", reward.count, "reward", reward.reward,
                        "timestamp", reward.timestamp));
            }
            return TransferServerApi.ok("", Json.obj("point", points(account, "INVITE"),
                    "reward", inviteReward(account), "state", inviteState(user), "list", list));
        }
    }

    /** saler/InviteInfo {supportid}: the partners this user invited. */
    private Reply inviteInfo(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                return TransferServerApi.fail("用户不存在");
            }
            Store.Account account = store.account(user.userID);
            JsonArray invited = new JsonArray();
            for (Store.User member : store.team(user)) {
                invited.add(Json.obj("name", member.name, "mobile", member.mobile, "timestamp", member.created / 1000));
            }
            return TransferServerApi.ok("", Json.obj("point", String.valueOf(points(account, "INVITE")),
                    "reward", inviteReward(account), "msg", "已邀请" + invited.size() + "位伙伴",
                    "inviteInfo", invited));
        }
    }

    /** share/shareInviteSuccess {supportid, code = the inviter's mobile, platform}: records the share. */
    private Reply shareInviteSuccess(Request request) {
        JsonObject data = TransferServerApi.input(request);
        synchronized (store) {
            Store.User user = user(data);
            if (user == null || !user.mobile.equals(Json.string(data, "code"))) {
                return TransferServerApi.fail("邀请码有误");
            }
            store.account(user.userID).inviteShares.add(Json.string(data, "platform"));
            return TransferServerApi.ok("分享成功", null);
        }
    }

    /** point/getuserpoint.php {userID, session}: the 星宁币 held. */
    private Reply userPoint(Request request) {
        Store.User user = user(TransferServerApi.input(request));
        if (user == null) {
            return TransferServerApi.fail("用户不存在");
        }
        synchronized (store) {
            return TransferServerApi.ok("", Json.obj("point", String.valueOf(user.point)));
        }
    }

    /** point/getuserpointdetail.php {userID, session}: the changes of 星宁币 as logs. */
    private Reply userPointDetail(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                return TransferServerApi.fail("用户不存在");
            }
            JsonArray logs = new JsonArray();
            for (Store.PointLog log : store.account(user.userID).points) {
                logs.add(Json.obj("id", String.valueOf(log.id), "opttype", log.opttype,
                        "point", String.valueOf(log.point), "timestamp", String.valueOf(log.timestamp)));
            }
            return TransferServerApi.ok("", Json.obj("logs", logs));
        }
    }

    // ---- wuliu scripts ----

    /**
     * GET address.php?action=getProvinces&supportid= -> {"success":0,"msg":"","Provinces":[{id,name}]};
     * ?action=getCities&proviceid=&supportid= -> {"success":0,"msg":"","cities":[{id,name}]} (no envelope).
     */
    private Reply address(Request request) {
        JsonArray list = new JsonArray();
        if ("getProvinces".equals(request.query("action"))) {
            for (Store.Province province : store.provinces()) {
                list.add(Json.obj("id", province.id, "name", province.name));
            }
            return Reply.json(Json.obj("success", 0, "msg", "", "Provinces", list));
        }
        if ("getCities".equals(request.query("action"))) {
            int provinceId;
            try {
                provinceId = Integer.parseInt(String.valueOf(request.query("proviceid")));
            } catch (NumberFormatException e) {
                return Reply.json(Json.obj("success", 1, "msg", "省份有误", "cities", list));
            }
            for (Store.City city : store.cities(provinceId)) {
                list.add(Json.obj("id", city.id, "name", city.name));
            }
            return Reply.json(Json.obj("success", 0, "msg", "", "cities", list));
        }
        return null;
    }

    /** picverify/pic_appup.php {pic = Base64, picType jpg|png}: keeps the picture, answers its URL as info. */
    private Reply uploadPicture(Request request) {
        JsonObject data = TransferServerApi.input(request);
        String type = Json.string(data, "picType");
        if (!"jpg".equals(type) && !"png".equals(type)) {
            return coded(1, "图片格式有误", null);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(String.valueOf(Json.string(data, "pic")));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return coded(1, "图片为空", null);
        }
        String url = "http://" + request.authority + "/picverify/upload/" + System.nanoTime() + "." + type;
        store.putPicture(url, bytes);
        return coded(0, "上传成功", url);
    }

    /** picverify/pic_frominfo.php {supportid, picurl}: submits the certification (state 0, in review). */
    private Reply certify(Request request) {
        JsonObject data = TransferServerApi.input(request);
        synchronized (store) {
            Store.User user = user(data);
            if (user == null) {
                return coded(1, "用户不存在", null);
            }
            String picurl = Json.string(data, "picurl");
            if (store.picture(picurl) == null) {
                return coded(1, "请先上传名片", null);
            }
            Store.Account account = store.account(user.userID);
            if (account.state == 1) {
                return coded(1, "您已认证", null);
            }
            account.state = 0;
            account.picurl = picurl;
            return coded(0, "提交成功，请等待审核", null);
        }
    }

    /** yxadmin/xn_wx_result.php {appid, openid, supportid, userid, name, mobile}: binds the WeChat account. */
    private Reply bindWechat(Request request) {
        JsonObject data = TransferServerApi.input(request);
        synchronized (store) {
            Store.User user = user(data);
            String openid = Json.string(data, "openid");
            if (user == null || !APP_ID.equals(Json.string(data, "appid")) || openid == null || openid.isEmpty()) {
                return coded(1, "绑定失败", null);
            }
            store.account(user.userID).openid = openid;
            return coded(0, "绑定成功", null);
        }
    }

    /**
     * wx_transfers/pay/tx_app.php {appid, openid, money (fen), supportid, username}: codes 0 paid,
     * 1 failed (more than the balance), 2 already today, 3 above 500 yuan: kept for review, 4 no
     * WeChat account bound, 5 bad amount or user, 6 wrong appid, 7 balance under 50 yuan, 8 nothing
     * to withdraw.
     */
    private Reply withdraw(Request request) {
        JsonObject data = TransferServerApi.input(request);
        synchronized (store) {
            if (!APP_ID.equals(Json.string(data, "appid"))) {
                return coded(6, "AppID配置错误", null);
            }
            Store.User user = user(data);
            long money = CartApi.number(data, "money");
            if (user == null || money <= 0) {
                return coded(5, "参数错误", null);
            }
            Store.Account account = store.account(user.userID);
            String openid = Json.string(data, "openid");
            if (account.openid == null || openid != null && !openid.isEmpty() && !openid.equals(account.openid)) {
                return coded(4, "未绑定微信账号", null);
            }
            long balance = balance(user);
            if (balance <= 0) {
                return coded(8, "暂无可提现收益", null);
            }
            if (balance < MIN_WITHDRAWAL) {
                return coded(7, "余额未满50元", null);
            }
            if (money > balance) {
                return coded(1, "提现失败", null);
            }
            String today = time(System.currentTimeMillis()).substring(0, 10);
            for (Store.Withdrawal done : account.withdrawals) {
                if (time(done.time).startsWith(today)) {
                    return coded(2, "今日已提现", null);
                }
            }
            Store.Withdrawal withdrawal = new Store.Withdrawal();
            withdrawal.money = money;
            withdrawal.balanceAfter = balance - money;
            withdrawal.time = System.currentTimeMillis();
            withdrawal.checkState = money > REVIEW_ABOVE ? "2" : "1";
            account.withdrawals.add(withdrawal);
            return money > REVIEW_ABOVE ? coded(3, "提现金额大于500，需人工审核", null) : coded(0, "提现成功", null);
        }
    }

    /** wx_transfers/pay/txlog.php {supportid}: the withdrawals as logInfo {code, data[tx_money, bal_money, day, check_state]}. */
    private Reply withdrawals(Request request) {
        synchronized (store) {
            Store.User user = user(TransferServerApi.input(request));
            if (user == null) {
                JsonObject reply = Json.result(1, "用户不存在", Json.obj("code", 1));
                reply.add("logInfo", Json.obj("code", 1, "data", new JsonArray()));
                return Reply.json(reply);
            }
            JsonArray records = new JsonArray();
            for (Store.Withdrawal withdrawal : store.account(user.userID).withdrawals) {
                records.add(Json.obj("tx_money", yuan(withdrawal.money), "bal_money", yuan(withdrawal.balanceAfter),
                        "day", time(withdrawal.time), "check_state", withdrawal.checkState));
            }
            JsonObject reply = Json.result(0, "", Json.obj("code", 0));
            reply.add("logInfo", Json.obj("code", 0, "data", records));
            return Reply.json(reply);
        }
    }
}
