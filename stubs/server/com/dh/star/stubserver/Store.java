/*
 * The one in-memory store of the stand-in for the app's servers: what the screens create (users, SMS
 * codes, third-party bindings, ...) and the catalogue no screen creates, read from seed.json beside
 * this file (jobs, staff numbers, articles, app versions). Every path family works over it, each with
 * its own collections here (addresses, carts, orders, ...).
 */
package com.dh.star.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    // ---- catalogue (seed.json) ----

    /** A job offered at registration. */
    public static class Job {
        public String id;
        public String job;
    }

    /** A staff member: staff number (the supportID of staff accounts) and name. */
    public static class Staff {
        public String supportID;
        public String name;
    }

    /** A CMS article; module names its list (e.g. xnyx_daily_sign for the daily sign). */
    public static class Article {
        public int id;
        public String module;
        public String title;
        public String imageUrl;
        /** Milliseconds. */
        public long publishTime;
        /** The line under the title (assistant lists). */
        public String titleDescribe;
        /** The full text (common questions). */
        public String articleContent;
        /** Attributes the app reads from the article's "attrJson" text (jumpUrl, avatarUrl, nickeName, ...). */
        public com.google.gson.JsonObject attrJson;
        /** Ids of the tags (sex, age, stage, features) the article is meant for (teaching material). */
        public List<Integer> tags = new ArrayList<>();
    }

    /** The current release of one app type ("yx" the new app, "xn" the old one); apk = file name under /apk/. */
    public static class AppVersion {
        public String apptype;
        public String newvernumber;
        public int newbuild;
        public String minnewvernumber;
        public int minbuild;
        public String apk;
    }

    private static class Seed {
        List<Job> jobs = new ArrayList<>();
        List<Staff> staff = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<AppVersion> appVersions = new ArrayList<>();
        List<ProductType> productTypes = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<HomeCategory> homePage = new ArrayList<>();
        List<Material> materials = new ArrayList<>();
        List<GuestCustomer> guestCustomers = new ArrayList<>();
        List<GuestLog> guestLogs = new ArrayList<>();
        List<GuestOrder> guestOrders = new ArrayList<>();
        List<Province> provinces = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        OldUI oldUI;
        List<OldProduct> oldProducts = new ArrayList<>();
        List<Specialist> specialists = new ArrayList<>();
        List<String> hotCities = new ArrayList<>();
        List<String> hotSearchWords = new ArrayList<>();
        com.google.gson.JsonArray oldNews = new com.google.gson.JsonArray();
        List<OldFunction> oldFunctions = new ArrayList<>();
        List<MsgType> msgTypes = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
        List<SaleCustomer> saleCustomers = new ArrayList<>();
        List<SaleActivation> saleActivations = new ArrayList<>();
        List<Feedback> saleFeedback = new ArrayList<>();
        List<Sale> saleOrders = new ArrayList<>();
        List<ProductBonus> productBonuses = new ArrayList<>();
        List<FillInfo> saleFillInfo = new ArrayList<>();
        List<Copyright> copyrights = new ArrayList<>();
        List<ServiceType> ymServices = new ArrayList<>();
        List<Hospital> hospitals = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
        List<OldProductType> oldProductTypes = new ArrayList<>();
        List<String> oldHotProducts = new ArrayList<>();
        List<String> oldSpecialProducts = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
    }

    // ---- what the screens create ----

    public static class User {
        public String userID;
        public String supportID;
        public String mobile;
        public String name;
        public String jobID;
        /** Mobile of the user who invited this one, or null. */
        public String inviter;
        /** 星宁币 (XN coins) the user holds. */
        public int point;
        /** Milliseconds when the account was made. */
        public long created = System.currentTimeMillis();
        /** Old app: the password as the app sends it (MD5 hex), null when none was set. */
        public String password;
        /** Old app profile (/getuserinfo.php, /setuserinfo.php); sex 1 male, 2 female, 0 unknown. */
        public String idCardNum = "";
        public int sex;
        public String birthday = "";
        public String province = "";
        public String city = "";
        public String address = "";
        public String aname = "";
        public String amobile = "";
        public String apid = "";
        public String driveid = "";
        public String sid = "";
        /** Old app: the 服务专员 (specialist) the user is bound to, "" when none. */
        public String boundSupportID = "";
        /** Old app: the user's own specialist record when the user is a salesman, "" when not. */
        public String salesSupportID = "";
        /** Old app: the services (ymServerType ...) the user holds. */
        public final List<HeldService> services = new ArrayList<>();
    }

    /** A QQ / WeChat account bound to a user. */
    public static class Binding {
        public String openID;
        public String platform;
        public String nickname;
        public String userID;
    }

    private final Seed seed;
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, Binding> bindings = new LinkedHashMap<>();
    /** Codes sent and not yet used, by mobile. */
    private final Map<String, String> codes = new HashMap<>();
    /** Last code sent, by mobile (kept after use; for tests). */
    private final Map<String, String> sent = new HashMap<>();
    /** Mobiles that passed an SMS check but have no account yet (may register). */
    private final List<String> verified = new ArrayList<>();
    /** QQ / WeChat accounts to bind to a verified number when it registers, by mobile. */
    private final Map<String, String> openIDsToBind = new HashMap<>();
    private final Random random = new Random();
    private int nextUserID = 100001;
    private int nextSupportID = 200001;

    private Store(Seed seed) {
        this.seed = seed;
    }

    static Store load() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path beside " + StubServer.class.getName());
        }
        try (Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"))) {
            Store store = new Store(new Gson().fromJson(reader, Seed.class));
            store.addSaleCustomers();
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ---- SMS (an outside gateway: "sending" prints the code) ----

    public synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** The last code sent to this number, or null. */
    public synchronized String lastCode(String mobile) {
        return sent.get(mobile);
    }

    /** True when code is the code sent to mobile; a matching code is used up. */
    public synchronized boolean useCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    public synchronized void markVerified(String mobile) {
        if (!verified.contains(mobile)) {
            verified.add(mobile);
        }
    }

    /** As markVerified; openID (or null) is bound to the account this number registers. */
    public synchronized void markVerified(String mobile, String openID) {
        markVerified(mobile);
        if (openID != null) {
            openIDsToBind.put(mobile, openID);
        }
    }

    /** The account to bind when this number registers (taken), or null. */
    public synchronized String openIDToBind(String mobile) {
        return openIDsToBind.remove(mobile);
    }

    public synchronized boolean isVerified(String mobile) {
        return verified.contains(mobile);
    }

    // ---- users ----

    public synchronized User user(String mobile) {
        return mobile == null ? null : usersByMobile.get(mobile);
    }

    public synchronized User userByID(String userID) {
        for (User user : usersByMobile.values()) {
            if (user.userID.equals(userID)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userBySupportID(String supportID) {
        for (User user : usersByMobile.values()) {
            if (user.supportID.equals(supportID)) {
                return user;
            }
        }
        return null;
    }

    /** A new account; supportID null gives a new one (staff accounts bring their staff number). */
    public synchronized User addUser(String mobile, String name, String jobID, String inviter, String supportID) {
        User user = new User();
        user.userID = String.valueOf(nextUserID++);
        user.supportID = supportID != null ? supportID : String.valueOf(nextSupportID++);
        user.mobile = mobile;
        user.name = name;
        user.jobID = jobID;
        user.inviter = inviter;
        usersByMobile.put(mobile, user);
        verified.remove(mobile);
        return user;
    }

    public synchronized User userByOpenID(String openID) {
        Binding binding = openID == null ? null : bindings.get(openID);
        return binding == null ? null : userByID(binding.userID);
    }

    public synchronized void bind(String openID, String platform, String nickname, User user) {
        Binding binding = new Binding();
        binding.openID = openID;
        binding.platform = platform;
        binding.nickname = nickname;
        binding.userID = user.userID;
        bindings.put(openID, binding);
    }

    // ---- catalogue ----

    public synchronized List<Job> jobs() {
        return Collections.unmodifiableList(seed.jobs);
    }

    public synchronized Job job(String id) {
        for (Job job : seed.jobs) {
            if (job.id.equals(id)) {
                return job;
            }
        }
        return null;
    }

    public synchronized Staff staff(String supportID) {
        for (Staff staff : seed.staff) {
            if (staff.supportID.equals(supportID)) {
                return staff;
            }
        }
        return null;
    }

    /** The articles of a module, newest first. */
    public synchronized List<Article> articles(String module) {
        List<Article> list = new ArrayList<>();
        for (Article article : seed.articles) {
            if (article.module.equals(module)) {
                list.add(article);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.publishTime, a.publishTime));
        return list;
    }

    public synchronized AppVersion appVersion(String apptype) {
        for (AppVersion version : seed.appVersions) {
            if (version.apptype.equals(apptype)) {
                return version;
            }
        }
        return null;
    }

    public synchronized AppVersion appVersionByApk(String apk) {
        for (AppVersion version : seed.appVersions) {
            if (version.apk.equals(apk)) {
                return version;
            }
        }
        return null;
    }

    // ---- products, carts, orders and health halls (shop: CartApi, ProductApi, OrderApi, HallApi) ----

    /** A product category (seed.json productTypes); "parent/child" names make child tabs; icon for the hall's grid. */
    public static class ProductType {
        public String typeid;
        public String typename;
        public String icon;
    }

    /**
     * A product (seed.json products). types: the typeids it is listed under ("HDSP" an activity product
     * with a gift, "HCTJ" the platform's hall recommendations); productType 0, 1, 5, 6 are services,
     * the others goods that are delivered; prices are texts with two decimals; draw / smallDraw the
     * rebates; point the 星宁币 it costs besides the price; freight that of a parcel holding it;
     * subproducts the ids of its variants (products of their own, listed under no type).
     */
    public static class Product {
        public int id;
        public String name;
        public String desc;
        public String[] types = new String[0];
        public int productType;
        public String price;
        public String originalPrice;
        public String memberPrice;
        public String draw;
        public String smallDraw;
        public String image;
        public int stock;
        public int point;
        public int freight;
        public List<Integer> subproducts = new ArrayList<>();
        /** Ids of the gifts offered with an activity product (products of their own, listed under no type). */
        public List<Integer> gifts = new ArrayList<>();
    }

    /** Share material of a product page (seed.json materials): the text and three pictures shared to WeChat Moments. */
    public static class Material {
        public int id;
        public int productID;
        public String content;
        public String img1;
        public String img2;
        public String img3;
    }

    /** A delivery address of a user (kept by the address pages). */
    public static class Address {
        public int id;
        public String userID;
        public String receiver;
        public String mobile;
        public String address;
        public boolean isDefault;
        /** Old app: 0 express, 1 pickup; the province and city ids and names. */
        public int type;
        public int provinceid;
        public int cityid;
        public String provincename;
        public String cityename;
    }

    /** One product line of an application or order. */
    public static class Line {
        public int productID;
        public int count;
        public String price;
        public String cardnum;
        public String cardpwd;
    }

    /** An order: applied for (buy/applyServer, state null), placed (order_data.php, "0" unpaid), paid ("1") or its payment failed ("2"). */
    public static class Order {
        public String orderid;
        public String userID;
        public List<Line> lines = new ArrayList<>();
        /** 星宁币 offered for the discount, those the order costs, and those the buyer used. */
        public int point;
        public int tgPoint;
        public int pointUsed;
        public String state;
        public String total;
        public String freight;
        public String receiver;
        public String mobile;
        public String address;
        /** Seconds. */
        public long time;
    }

    /** The health hall of a supporter (healthcenter/...). headImg is JSON text {"articleID","imgUrl"}. */
    public static class Hall {
        public String supportID;
        public String name;
        public String desc;
        public String headImg;
        public List<Integer> shelf = new ArrayList<>();
    }

    private final Map<String, Map<Integer, Integer>> carts = new HashMap<>();
    private final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Hall> halls = new HashMap<>();
    private int nextAddressID = 1;
    private int nextOrder = 1;

    public synchronized List<ProductType> productTypes() {
        return Collections.unmodifiableList(seed.productTypes);
    }

    public synchronized Product product(int id) {
        for (Product product : seed.products) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    public synchronized Material material(int id) {
        for (Material material : seed.materials) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    /** The products listed under a typeid, in catalogue order. */
    public synchronized List<Product> productsOfType(String typeid) {
        List<Product> list = new ArrayList<>();
        for (Product product : seed.products) {
            if (Arrays.asList(product.types).contains(typeid)) {
                list.add(product);
            }
        }
        return list;
    }

    /** A user's cart: product id -> count, in the order first added. */
    public synchronized Map<Integer, Integer> cart(String userID) {
        return new LinkedHashMap<>(cartOf(userID));
    }

    /** Adds count pieces (a negative count takes them away; a line at 0 or below is removed). */
    public synchronized void addToCart(String userID, int productID, int count) {
        Map<Integer, Integer> cart = cartOf(userID);
        Integer had = cart.get(productID);
        int now = (had == null ? 0 : had) + count;
        if (now > 0) {
            cart.put(productID, now);
        } else {
            cart.remove(productID);
        }
    }

    private Map<Integer, Integer> cartOf(String userID) {
        Map<Integer, Integer> cart = carts.get(userID);
        if (cart == null) {
            cart = new LinkedHashMap<>();
            carts.put(userID, cart);
        }
        return cart;
    }

    /** The profile fields the wuliu scripts keep for a user (getuserinfo.php / setuserinfo.php). */
    public synchronized Map<String, Object> profile(String userID) {
        Map<String, Object> profile = profiles.get(userID);
        return profile == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(profile);
    }

    public synchronized void updateProfile(String userID, Map<String, Object> fields) {
        Map<String, Object> profile = profiles.get(userID);
        if (profile == null) {
            profile = new LinkedHashMap<>();
            profiles.put(userID, profile);
        }
        profile.putAll(fields);
    }

    public synchronized List<Address> addresses(String userID) {
        List<Address> list = new ArrayList<>();
        for (Address address : addresses) {
            if (address.userID.equals(userID)) {
                list.add(address);
            }
        }
        return list;
    }

    public synchronized Address address(int id) {
        for (Address address : addresses) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /** A new address; a default one takes the default from the user's others. */
    public synchronized Address addAddress(String userID, String receiver, String mobile, String text, boolean isDefault) {
        if (isDefault) {
            for (Address other : addresses(userID)) {
                other.isDefault = false;
            }
        }
        Address address = new Address();
        address.id = nextAddressID++;
        address.userID = userID;
        address.receiver = receiver;
        address.mobile = mobile;
        address.address = text;
        address.isDefault = isDefault;
        addresses.add(address);
        return address;
    }

    /** A new order number (the serial of an application). */
    public synchronized String newOrderID() {
        return String.format("XN%08d", nextOrder++);
    }

    public synchronized void putOrder(Order order) {
        orders.put(order.orderid, order);
    }

    public synchronized Order order(String orderid) {
        return orderid == null ? null : orders.get(orderid);
    }

    /** The placed orders (state set) of these users, newest first. */
    public synchronized List<Order> ordersOf(List<String> userIDs) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.state != null && userIDs.contains(order.userID)) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** The users this user invited (their inviter is this user's mobile). */
    public synchronized List<User> team(User user) {
        List<User> list = new ArrayList<>();
        for (User other : usersByMobile.values()) {
            if (user.mobile.equals(other.inviter)) {
                list.add(other);
            }
        }
        return list;
    }

    /** The hall of a supporter; a new one is named after its user. */
    public synchronized Hall hall(String supportID) {
        Hall hall = halls.get(supportID);
        if (hall == null) {
            User user = userBySupportID(supportID);
            if (user == null) {
                return null;
            }
            hall = new Hall();
            hall.supportID = supportID;
            hall.name = user.name;
            halls.put(supportID, hall);
        }
        return hall;
    }

    // ---- the me tab: partner accounts (me: MeApi) ----

    /** A month of platform (team) rewards as the platform settled it; money in fen. */
    public static class TeamMonth {
        /** yyyyMM. */
        public String month;
        public long sale;
        public int salecount;
        public long reward;
        public double ratio;
        public int level;
        /** 0 not yet settled (待揭晓), 1 settled: the reward counts to the balance. */
        public int state;
    }

    /** A reward for invited partners: reward in yuan, timestamp in seconds. */
    public static class InviteReward {
        public int level;
        public int count;
        public int reward;
        public long timestamp;
    }

    /** A change of 星宁币; opttype as the app labels it (REG, BUY, INVITE, ...; DISCOUNT takes away); timestamp in seconds. */
    public static class PointLog {
        public int id;
        public String opttype;
        public int point;
        public long timestamp;
    }

    /** A withdrawal to the WeChat wallet: money and the balance after it in fen; checkState "1" paid, "2" under review. */
    public static class Withdrawal {
        public long money;
        public long balanceAfter;
        /** Milliseconds. */
        public long time;
        public String checkState;
    }

    /** A province of the address pickers (seed.json provinces). */
    public static class Province {
        public int id;
        public String name;
    }

    /** A city of a province (seed.json cities). */
    public static class City {
        public int id;
        public int provinceId;
        public String name;
    }

    public synchronized List<Province> provinces() {
        return Collections.unmodifiableList(seed.provinces);
    }

    /** The cities of a province, in catalogue order. */
    public synchronized List<City> cities(int provinceId) {
        List<City> list = new ArrayList<>();
        for (City city : seed.cities) {
            if (city.provinceId == provinceId) {
                list.add(city);
            }
        }
        return list;
    }

    /** What the me tab keeps of a user beside the users and orders. */
    public static class Account {
        /** "0" to "5". */
        public String level = "0";
        /** Certification: 11 none, 0 in review, 1 passed, 2 refused. */
        public int state = 11;
        public String picurl;
        /** The WeChat account (openid) withdrawals go to. */
        public String openid;
        public final List<TeamMonth> teamMonths = new ArrayList<>();
        public final List<InviteReward> inviteRewards = new ArrayList<>();
        public final List<PointLog> points = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        /** Platforms of the reported invitation shares ("1" QQ, "2" WeChat). */
        public final List<String> inviteShares = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextPointLog = 1;

    /** The account of a user (by userID), made on first use. Callers lock the store while they use it. */
    public synchronized Account account(String userID) {
        Account account = accounts.get(userID);
        if (account == null) {
            account = new Account();
            accounts.put(userID, account);
        }
        return account;
    }

    /** Changes the user's 星宁币 by point (DISCOUNT: takes point away) and logs the change. */
    public synchronized PointLog addPoints(User user, String opttype, int point) {
        PointLog log = new PointLog();
        log.id = nextPointLog++;
        log.opttype = opttype;
        log.point = point;
        log.timestamp = System.currentTimeMillis() / 1000;
        account(user.userID).points.add(log);
        user.point += "DISCOUNT".equals(opttype) ? -point : point;
        return log;
    }

    /** Keeps an uploaded picture under its url. */
    public synchronized void putPicture(String url, byte[] bytes) {
        pictures.put(url, bytes);
    }

    public synchronized byte[] picture(String url) {
        return url == null ? null : pictures.get(url);
    }

    // ---- home page, daily sign and the customer assistant (home: HomeApi, DailySignApi, CmsApi) ----

    /** A column of a CMS module (seed.json columns), e.g. the three tabs of xnyx_guest_helper. */
    public static class Column {
        public String module;
        public String name;
    }

    /** One block of the home page (seed.json homePage): its alias (SYLB, SYDH, XYHD, SYYP, SYTH) and articles. */
    public static class HomeCategory {
        public String categoryAlias;
        public List<HomeArticle> article = new ArrayList<>();
    }

    /** An entry of a home page block; productId 0 = none; others = the page it opens. */
    public static class HomeArticle {
        public String articleTitle;
        public String articleDescribe;
        public String articleText;
        public String articleIcon;
        public String articleBanner;
        public String others;
        public int productId;
    }

    /** A share reported by the app: which module's article (or material) was shared, by whom, where. */
    public static class ShareLog {
        public String module;
        public int articleID;
        public String mobile;
        public String platform;
        public long time;
    }

    private final List<ShareLog> shareLogs = new ArrayList<>();
    /** Click logs of base/log/addGeneralLog: the form fields as sent. */
    private final List<Map<String, String>> generalLogs = new ArrayList<>();
    /** Daily-sign names chosen by users, by mobile. */
    private final Map<String, String> signNames = new HashMap<>();

    public synchronized List<Column> columns(String module) {
        List<Column> list = new ArrayList<>();
        for (Column column : seed.columns) {
            if (column.module.equals(module)) {
                list.add(column);
            }
        }
        return list;
    }

    public synchronized List<Product> products() {
        return Collections.unmodifiableList(seed.products);
    }

    public synchronized List<HomeCategory> homePage() {
        return Collections.unmodifiableList(seed.homePage);
    }

    public synchronized List<Material> materials() {
        return Collections.unmodifiableList(seed.materials);
    }

    public synchronized Article article(String module, int id) {
        for (Article article : seed.articles) {
            if (article.module.equals(module) && article.id == id) {
                return article;
            }
        }
        return null;
    }

    public synchronized void addShare(String module, int articleID, String mobile, String platform) {
        ShareLog log = new ShareLog();
        log.module = module;
        log.articleID = articleID;
        log.mobile = mobile;
        log.platform = platform;
        log.time = System.currentTimeMillis();
        shareLogs.add(log);
    }

    /** The shares of one article of a module. */
    public synchronized int shareCount(String module, int articleID) {
        int count = 0;
        for (ShareLog log : shareLogs) {
            if (log.module.equals(module) && log.articleID == articleID) {
                count++;
            }
        }
        return count;
    }

    /** The shares a user made of a module's articles. */
    public synchronized List<ShareLog> sharesBy(String module, String mobile) {
        List<ShareLog> list = new ArrayList<>();
        for (ShareLog log : shareLogs) {
            if (log.module.equals(module) && log.mobile != null && log.mobile.equals(mobile)) {
                list.add(log);
            }
        }
        return list;
    }

    public synchronized void addGeneralLog(Map<String, String> fields) {
        generalLogs.add(new LinkedHashMap<>(fields));
    }

    public synchronized List<Map<String, String>> generalLogs() {
        return new ArrayList<>(generalLogs);
    }

    /** The daily-sign name of a user: the one chosen, else the account name. */
    public synchronized String signName(User user) {
        String name = signNames.get(user.mobile);
        return name != null ? name : user.name;
    }

    public synchronized void setSignName(User user, String name) {
        signNames.put(user.mobile, name);
    }

    /** Whether the user has a paid order holding this product. */
    public synchronized boolean hasBought(String userID, int productID) {
        for (Order order : orders.values()) {
            if ("1".equals(order.state) && order.userID.equals(userID)) {
                for (Line line : order.lines) {
                    if (line.productID == productID) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---- teaching material: customers, their tags, stars, reads and orders; saved searches (teach: TeachApi) ----

    /**
     * A customer won through shared material (seed.json guestCustomers): supportID of the dealer who
     * shared it, source where the customer came from (p Moments, c / weixin WeChat), articleID the
     * article that won the customer; times in milliseconds.
     */
    public static class GuestCustomer {
        public int id;
        public String supportID;
        public String openId;
        public String headImageUrl;
        public String nickName;
        public String source;
        public int articleID;
        public long createTime;
        public long lastBrowserTime;
    }

    /** One read of an article by a customer (seed.json guestLogs); source as GuestCustomer, time in milliseconds. */
    public static class GuestLog {
        public String openId;
        public int articleID;
        public String source;
        public long time;
    }

    /** An order a customer placed through shared material (seed.json guestOrders); createTime in milliseconds. */
    public static class GuestOrder {
        public int customerId;
        public String mobile;
        public List<OrderedProduct> products = new ArrayList<>();
        public long createTime;
    }

    /** A product line of a GuestOrder: a catalogue product and the number ordered. */
    public static class OrderedProduct {
        public int productID;
        public int number;
    }

    /** A tag given to a customer or a health hall. */
    public static class Tag {
        public String id;
        public String title;
    }

    /** A search a dealer saved: tags as the JSON text the app sent. */
    public static class SaleSearch {
        public String accountId;
        public String unionId;
        public String tags;
    }

    /** Tag sets by type + ":" + unionId (type customer: a customer's id; healthCenter: a supportID). */
    private final Map<String, List<Tag>> tagSets = new HashMap<>();
    /** When each starred customer was starred, by customer id. */
    private final Map<Integer, String> stars = new HashMap<>();
    private final List<SaleSearch> saleSearches = new ArrayList<>();

    /** The articles of a module that carry every one of these tags. */
    public synchronized List<Article> articlesWithTags(String module, List<Integer> tags) {
        List<Article> list = new ArrayList<>();
        for (Article article : articles(module)) {
            if (article.tags.containsAll(tags)) {
                list.add(article);
            }
        }
        return list;
    }

    /** The article with this id, of any module, or null. */
    public synchronized Article article(int id) {
        for (Article article : seed.articles) {
            if (article.id == id) {
                return article;
            }
        }
        return null;
    }

    /** The shares of one article, whatever module they were logged under. */
    public synchronized int shareCount(int articleID) {
        int count = 0;
        for (ShareLog log : shareLogs) {
            if (log.articleID == articleID) {
                count++;
            }
        }
        return count;
    }

    /** The customers a dealer won, in catalogue order. */
    public synchronized List<GuestCustomer> guestCustomers(String supportID) {
        List<GuestCustomer> list = new ArrayList<>();
        for (GuestCustomer customer : seed.guestCustomers) {
            if (customer.supportID.equals(supportID)) {
                list.add(customer);
            }
        }
        return list;
    }

    public synchronized GuestCustomer guestCustomer(int id) {
        for (GuestCustomer customer : seed.guestCustomers) {
            if (customer.id == id) {
                return customer;
            }
        }
        return null;
    }

    public synchronized GuestCustomer guestCustomerByOpenId(String openId) {
        for (GuestCustomer customer : seed.guestCustomers) {
            if (customer.openId.equals(openId)) {
                return customer;
            }
        }
        return null;
    }

    /** The customers an article won. */
    public synchronized int guestCount(int articleID) {
        int count = 0;
        for (GuestCustomer customer : seed.guestCustomers) {
            if (customer.articleID == articleID) {
                count++;
            }
        }
        return count;
    }

    /** When the customer was starred, or null when not starred. */
    public synchronized String starTime(int customerId) {
        return stars.get(customerId);
    }

    /** Stars the customer at this time; null takes the star away. */
    public synchronized void setStar(int customerId, String time) {
        if (time == null) {
            stars.remove(customerId);
        } else {
            stars.put(customerId, time);
        }
    }

    /** A customer's reads, newest first. */
    public synchronized List<GuestLog> guestLogs(String openId) {
        List<GuestLog> list = new ArrayList<>();
        for (GuestLog log : seed.guestLogs) {
            if (log.openId.equals(openId)) {
                list.add(log);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** The orders of a dealer's customers, newest first. */
    public synchronized List<GuestOrder> guestOrders(String supportID) {
        List<GuestOrder> list = new ArrayList<>();
        for (GuestOrder order : seed.guestOrders) {
            GuestCustomer customer = guestCustomer(order.customerId);
            if (customer != null && customer.supportID.equals(supportID)) {
                list.add(order);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** The tags of a customer or hall, in the order given; null when it was never tagged. */
    public synchronized List<Tag> tags(String type, String unionId) {
        List<Tag> tags = tagSets.get(type + ":" + unionId);
        return tags == null ? null : new ArrayList<>(tags);
    }

    /** Replaces the tags of a customer or hall. */
    public synchronized void setTags(String type, String unionId, List<Tag> tags) {
        tagSets.put(type + ":" + unionId, new ArrayList<>(tags));
    }

    public synchronized void addSaleSearch(String accountId, String unionId, String tags) {
        SaleSearch search = new SaleSearch();
        search.accountId = accountId;
        search.unionId = unionId;
        search.tags = tags;
        saleSearches.add(search);
    }

    /** The searches a dealer saved under a unionId, newest first. */
    public synchronized List<SaleSearch> saleSearches(String accountId, String unionId) {
        List<SaleSearch> list = new ArrayList<>();
        for (SaleSearch search : saleSearches) {
            if (search.accountId.equals(accountId) && search.unionId.equals(unionId)) {
                list.add(0, search);
            }
        }
        return list;
    }
    // ---- the old app: UI configuration, products, specialists, services held (oldstart: OldStartApi) ----

    /** The old app's home configuration (seed.json oldUI): version keys and the blocks as the app reads them. */
    public static class OldUI {
        public String comid;
        public int comversion;
        public String baseversion;
        public long baseupdatetime;
        public com.google.gson.JsonArray UIblocks;
    }

    /** A product of the old app's catalogue (seed.json oldProducts), field names as the app reads them. */
    public static class OldProduct {
        public String product_id;
        public String product_name;
        public String product_desc;
        public String product_type;
        public String isvip;
        public String price_m;
        public String price_o;
        public String price_s;
        public String hotimg;
        public String bigimg;
        public String smallimg;
        public String icon;
        public String producturl;
        public String kind;
        /** Freight of a parcel holding it (goods, product_type "2"). */
        public int freight;
    }

    /** A name and phone listed with a specialist. */
    public static class Contact {
        public String name;
        public String mobile;
    }

    /**
     * A 服务专员 (service specialist / salesman) of the old app (seed.json specialists, or made when a
     * user becomes one); userID is the account behind it (null for seeded ones).
     */
    public static class Specialist {
        public String supportID;
        public String userID;
        public String supportname;
        public String sex;
        public String mobile;
        public String company;
        public String supervision;
        public String comid;
        public String comtype;
        public String issigned = "0";
        public int supportpay;
        public String bankid = "";
        public String bankname = "";
        public String bankbranch = "";
        public List<Contact> addition = new ArrayList<>();
    }

    /** A service a user holds; times are Unix seconds as text, usage "0" unlimited. */
    public static class HeldService {
        public String serverID;
        public String cardNum;
        public String ymServerType;
        public String validDuration;
        public String validStarttime;
        public String validEndtime;
        public String usage;
        public String used;
        public String state;
        public String hottel;
    }

    private final List<Specialist> addedSpecialists = new ArrayList<>();

    public synchronized OldUI oldUI() {
        return seed.oldUI;
    }

    public synchronized List<OldProduct> oldProducts() {
        return Collections.unmodifiableList(seed.oldProducts);
    }

    public synchronized List<String> hotCities() {
        return Collections.unmodifiableList(seed.hotCities);
    }

    public synchronized List<String> hotSearchWords() {
        return Collections.unmodifiableList(seed.hotSearchWords);
    }

    /** The specialist with this id (seeded or added), or null. */
    public synchronized Specialist specialist(String supportID) {
        if (supportID == null) {
            return null;
        }
        List<Specialist> all = new ArrayList<>(seed.specialists);
        all.addAll(addedSpecialists);
        for (Specialist specialist : all) {
            if (specialist.supportID.equals(supportID)) {
                return specialist;
            }
        }
        return null;
    }

    public synchronized void addSpecialist(Specialist specialist) {
        addedSpecialists.add(specialist);
    }

    /** An H5 page the home modules open by functionID (seed.json oldFunctions). */
    public static class OldFunction {
        public int functionID;
        public String functionname;
        public String url;
    }

    /** A message type (seed.json msgTypes); content is its latest line. */
    public static class MsgType {
        public int typenameid;
        public String typename;
        public String typepic;
        public String content;
    }

    /** A message of a type (seed.json messages); timestamp in Unix seconds. */
    public static class Msg {
        public int typenameid;
        public String title;
        public String content;
        public String pic;
        public long timestamp;
        public String url;
    }

    /** A use of a home module the app reported (/v3/reportaction.php) or a stay on the gene page (reportgeneused.php). */
    public static class Action {
        public String userID;
        public int functionID;
        public String para;
        public long starttime;
        public int duration;
    }

    private final Map<String, String> myCities = new HashMap<>();
    private final Map<String, List<Integer>> deletedMsgTypes = new HashMap<>();
    private final List<Action> actions = new ArrayList<>();
    private final List<Action> geneUses = new ArrayList<>();

    /** "Sends" a code the app made itself (sms.php action=vcode): printed and kept like sendCode's. */
    public synchronized void sendCode(String mobile, String code) {
        codes.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    public synchronized com.google.gson.JsonArray oldNews() {
        return seed.oldNews.deepCopy();
    }

    public synchronized OldFunction oldFunction(int functionID) {
        for (OldFunction function : seed.oldFunctions) {
            if (function.functionID == functionID) {
                return function;
            }
        }
        return null;
    }

    /** The city a user chose on the old home page, or null. */
    public synchronized String myCity(String userID) {
        return myCities.get(userID);
    }

    public synchronized void setMyCity(String userID, String city) {
        myCities.put(userID, city);
    }

    /** The message types a user has not deleted. */
    public synchronized List<MsgType> msgTypes(String userID) {
        List<Integer> deleted = deletedMsgTypes.get(userID);
        List<MsgType> list = new ArrayList<>();
        for (MsgType type : seed.msgTypes) {
            if (deleted == null || !deleted.contains(type.typenameid)) {
                list.add(type);
            }
        }
        return list;
    }

    /** Deletes a message type for a user; false when the user had no such type. */
    public synchronized boolean deleteMsgType(String userID, int typenameid) {
        for (MsgType type : msgTypes(userID)) {
            if (type.typenameid == typenameid) {
                deletedMsgTypes.computeIfAbsent(userID, k -> new ArrayList<>()).add(typenameid);
                return true;
            }
        }
        return false;
    }

    /** The messages of a type, newest first. */
    public synchronized List<Msg> messages(int typenameid) {
        List<Msg> list = new ArrayList<>();
        for (Msg msg : seed.messages) {
            if (msg.typenameid == typenameid) {
                list.add(msg);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return list;
    }

    public synchronized void addAction(Action action) {
        actions.add(action);
    }

    public synchronized List<Action> actions() {
        return new ArrayList<>(actions);
    }

    public synchronized void addGeneUse(Action use) {
        geneUses.add(use);
    }

    public synchronized List<Action> geneUses() {
        return new ArrayList<>(geneUses);
    }

    // ---- the old app: a specialist's customers, activations, feedback, sales and bonuses (oldsale: OldSaleApi) ----

    /** A customer of a specialist (seed.json saleCustomers): an account bound to supportID, made when the store loads. */
    public static class SaleCustomer {
        public String supportID;
        public String name;
        public String mobile;
        public String idCardNum = "";
        public int sex;
        public String birthday = "";
    }

    /** A service card a customer activated (seed.json saleActivations); proxy: the specialist activated it for the customer (代激活). */
    public static class SaleActivation {
        public String supportID;
        public String mobile;
        public String cardnumber;
        /** Unix seconds as text. */
        public String activetime;
        public boolean proxy;
    }

    /**
     * A question a user asked (seed.json saleFeedback by the user's mobile, or sent from the app) and the
     * answer of the specialist the user is bound to; times in Unix seconds, answer null while open.
     */
    public static class Feedback {
        public String cum_id;
        public String mobile;
        public String ask;
        public long asktime;
        public String answer;
        public long answertime;
    }

    /** A sale of a specialist to a customer (seed.json saleOrders, or an order paid by the specialist's QR code). */
    public static class Sale {
        public String supportID;
        public String serial;
        /** The buyer's mobile. */
        public String mobile;
        /** Unix seconds. */
        public long timestamp;
        public double wuliuprice;
        public List<SaleLine> products = new ArrayList<>();
    }

    /** A line of a sale: an old-app product (product_id), the number and the unit price. */
    public static class SaleLine {
        public String product_id;
        public int count;
        public String price;
    }

    /** The bonus a company (comid) pays its specialists per unit sold of a product (seed.json productBonuses). */
    public static class ProductBonus {
        public String comid;
        public String product_id;
        public String bonus;
    }

    /** What must be filled in when a product is ordered for a customer (seed.json saleFillInfo), e.g. "PID" the ID number. */
    public static class FillInfo {
        public String product_id;
        public List<String> infodata = new ArrayList<>();
    }

    /** The agreement a company's specialists sign (seed.json copyrights). */
    public static class Copyright {
        public String comid;
        public int copyrightid;
        public String url;
    }

    private final List<Feedback> feedbacks = new ArrayList<>();
    /** The specialist whose QR code an order was shown with, by the order's serial. */
    private final Map<String, String> qrSellers = new HashMap<>();
    private int nextFeedback = 1;

    /** Makes the seeded customers' accounts and files their seeded questions. */
    private synchronized void addSaleCustomers() {
        for (SaleCustomer customer : seed.saleCustomers) {
            User user = addUser(customer.mobile, customer.name, null, null, null);
            user.idCardNum = customer.idCardNum;
            user.sex = customer.sex;
            user.birthday = customer.birthday;
            user.boundSupportID = customer.supportID;
        }
        for (Feedback feedback : seed.saleFeedback) {
            feedback.cum_id = String.valueOf(nextFeedback++);
            feedbacks.add(feedback);
        }
    }

    /** The users bound to a specialist, in the order they joined. */
    public synchronized List<User> customers(String supportID) {
        List<User> list = new ArrayList<>();
        for (User user : usersByMobile.values()) {
            if (supportID != null && !supportID.isEmpty() && supportID.equals(user.boundSupportID)) {
                list.add(user);
            }
        }
        return list;
    }

    /** A specialist's activations, by the customer (proxy false) or for the customer (true), newest first. */
    public synchronized List<SaleActivation> activations(String supportID, boolean proxy) {
        List<SaleActivation> list = new ArrayList<>();
        for (SaleActivation activation : seed.saleActivations) {
            if (activation.supportID.equals(supportID) && activation.proxy == proxy) {
                list.add(activation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(Long.parseLong(b.activetime), Long.parseLong(a.activetime)));
        return list;
    }

    /** Files a question of a user. */
    public synchronized Feedback addFeedback(User user, String ask) {
        Feedback feedback = new Feedback();
        feedback.cum_id = String.valueOf(nextFeedback++);
        feedback.mobile = user.mobile;
        feedback.ask = ask;
        feedback.asktime = System.currentTimeMillis() / 1000;
        feedbacks.add(feedback);
        return feedback;
    }

    /** The questions of the users bound to a specialist: open ones newest asked first, answered ones newest answered first. */
    public synchronized List<Feedback> feedbackTo(String supportID, boolean answered) {
        List<Feedback> list = new ArrayList<>();
        List<User> customers = customers(supportID);
        for (Feedback feedback : feedbacks) {
            User user = user(feedback.mobile);
            if (user != null && customers.contains(user) && (feedback.answer != null) == answered) {
                list.add(feedback);
            }
        }
        Collections.sort(list, (a, b) -> answered ? Long.compare(b.answertime, a.answertime) : Long.compare(b.asktime, a.asktime));
        return list;
    }

    /** A user's questions, newest first. */
    public synchronized List<Feedback> feedbackOf(User user) {
        List<Feedback> list = new ArrayList<>();
        for (Feedback feedback : feedbacks) {
            if (feedback.mobile.equals(user.mobile)) {
                list.add(0, feedback);
            }
        }
        return list;
    }

    public synchronized Feedback feedback(String cum_id) {
        for (Feedback feedback : feedbacks) {
            if (feedback.cum_id.equals(cum_id)) {
                return feedback;
            }
        }
        return null;
    }

    public synchronized void answer(Feedback feedback, String answer) {
        feedback.answer = answer;
        feedback.answertime = System.currentTimeMillis() / 1000;
    }

    /** Notes the specialist whose QR code an order is paid through. */
    public synchronized void setQrSeller(String serial, String supportID) {
        qrSellers.put(serial, supportID);
    }

    /**
     * The sales of a specialist (supportID) or to a buyer (mobile; supportID null), newest first: the
     * seeded ones and the paid orders shown with a specialist's QR code.
     */
    public synchronized List<Sale> sales(String supportID, String mobile) {
        List<Sale> list = new ArrayList<>(seed.saleOrders);
        for (Map.Entry<String, String> seller : qrSellers.entrySet()) {
            Order order = orders.get(seller.getKey());
            User buyer = order == null ? null : userByID(order.userID);
            if (buyer != null && "1".equals(order.state)) {
                Sale sale = new Sale();
                sale.supportID = seller.getValue();
                sale.serial = order.orderid;
                sale.mobile = buyer.mobile;
                sale.timestamp = order.time;
                sale.wuliuprice = Double.parseDouble(order.freight);
                for (Line line : order.lines) {
                    SaleLine last = sale.products.isEmpty() ? null : sale.products.get(sale.products.size() - 1);
                    if (last != null && last.product_id.equals(String.valueOf(line.productID)) && last.price.equals(line.price)) {
                        last.count += line.count;
                        continue;
                    }
                    SaleLine saleLine = new SaleLine();
                    saleLine.product_id = String.valueOf(line.productID);
                    saleLine.count = line.count;
                    saleLine.price = line.price;
                    sale.products.add(saleLine);
                }
                list.add(sale);
            }
        }
        List<Sale> matching = new ArrayList<>();
        for (Sale sale : list) {
            if (supportID != null ? supportID.equals(sale.supportID) : sale.mobile.equals(mobile)) {
                matching.add(sale);
            }
        }
        Collections.sort(matching, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return matching;
    }

    /** The old-app product with this id, or null. */
    public synchronized OldProduct oldProduct(String productID) {
        for (OldProduct product : seed.oldProducts) {
            if (product.product_id.equals(productID)) {
                return product;
            }
        }
        return null;
    }

    /** The bonuses a company pays, in catalogue order. */
    public synchronized List<ProductBonus> productBonuses(String comid) {
        List<ProductBonus> list = new ArrayList<>();
        for (ProductBonus bonus : seed.productBonuses) {
            if (bonus.comid.equals(comid)) {
                list.add(bonus);
            }
        }
        return list;
    }

    /** What must be filled in for a product (empty when nothing). */
    public synchronized List<String> fillInfo(String productID) {
        for (FillInfo info : seed.saleFillInfo) {
            if (info.product_id.equals(productID)) {
                return new ArrayList<>(info.infodata);
            }
        }
        return new ArrayList<>();
    }

    public synchronized Copyright copyright(String comid) {
        for (Copyright copyright : seed.copyrights) {
            if (copyright.comid.equals(comid)) {
                return copyright;
            }
        }
        return null;
    }

    // ---- the old app: services, escort bookings, service records, activation cards (oldsvc: ServiceApi) ----

    /**
     * A service of the old app (seed.json ymServices): its code (ymServerType), name and hotline; page:
     * its description under /introduce/; url: the page it opens (registration, gene or health test);
     * productId: the old-app product that includes it.
     */
    public static class ServiceType {
        public String type;
        public String name;
        public String hottel;
        public String page;
        public String url;
        public String productId;
    }

    /** A hospital of a city (seed.json hospitals). */
    public static class Hospital {
        public int cityId;
        public String hospital;
    }

    /**
     * An activation card (seed.json cards): kind SERVICE (number and password), SERIAL (a serial without
     * password) or SUPPORT (makes the user a salesman of company comid); the service it gives (null for
     * none) for days, usage "0" unlimited; items: the profile fields the user must have filled in.
     * activatedBy (userID) and activetime (Unix seconds) are set when it is activated.
     */
    public static class Card {
        public String cardNum;
        public String cardPwd = "";
        public String kind;
        public String ymServerType;
        public int days;
        public String usage = "0";
        public List<String> items = new ArrayList<>();
        public String comid;
        public String comname;
        public String showhint = "0";
        public String activatedBy;
        public long activetime;
    }

    /** A service given to a user (getServicelog): resultinfo "success" or "faile"; timestamp in Unix seconds. */
    public static class ServiceLog {
        public String id;
        public String userID;
        public String type;
        public String address;
        public String mobile;
        public long timestamp;
        public String resultinfo;
    }

    /** A 陪诊导医 booking: the patient, the day (onData "y-M-d"), region, hospitals and the uploaded records. */
    public static class Booking {
        public String userID;
        public String name;
        public String socialId;
        public String mobile;
        public String onData;
        public String province;
        public String city;
        public String hospital;
        public String hospitalBackup;
        public String department;
        public List<String> fileIDs = new ArrayList<>();
    }

    private final List<ServiceLog> serviceLogs = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();
    /** Uploaded pictures by picID, and who uploaded them. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploaders = new HashMap<>();
    private int nextServiceLog = 1;
    private int nextUpload = 1;
    private int nextHeldService = 1;

    public synchronized ServiceType serviceType(String type) {
        for (ServiceType serviceType : seed.ymServices) {
            if (serviceType.type.equals(type)) {
                return serviceType;
            }
        }
        return null;
    }

    public synchronized ServiceType serviceTypeByPage(String page) {
        for (ServiceType serviceType : seed.ymServices) {
            if (serviceType.page.equals(page)) {
                return serviceType;
            }
        }
        return null;
    }

    /** The hospitals of a city, in catalogue order. */
    public synchronized List<Hospital> hospitals(int cityId) {
        List<Hospital> list = new ArrayList<>();
        for (Hospital hospital : seed.hospitals) {
            if (hospital.cityId == cityId) {
                list.add(hospital);
            }
        }
        return list;
    }

    public synchronized Card card(String cardNum) {
        for (Card card : seed.cards) {
            if (card.cardNum.equals(cardNum)) {
                return card;
            }
        }
        return null;
    }

    /** Gives the user a service of this type from start (Unix seconds) for days; the hotline is the service's. */
    public synchronized HeldService addService(User user, String type, long start, int days, String usage, String cardNum) {
        HeldService service = new HeldService();
        service.serverID = String.valueOf(nextHeldService++);
        service.cardNum = cardNum;
        service.ymServerType = type;
        service.validDuration = String.valueOf(days);
        service.validStarttime = String.valueOf(start);
        service.validEndtime = String.valueOf(start + days * 86400L);
        service.usage = usage;
        service.used = "0";
        service.state = "1";
        ServiceType serviceType = serviceType(type);
        service.hottel = serviceType == null ? "" : serviceType.hottel;
        user.services.add(service);
        return service;
    }

    /** The user's service of this type that may be used at now (started, not ended, uses left), or null. */
    public synchronized HeldService runningService(User user, String type, long now) {
        for (HeldService service : user.services) {
            if (service.ymServerType.equals(type) && Long.parseLong(service.validStarttime) <= now
                    && now < Long.parseLong(service.validEndtime)
                    && ("0".equals(service.usage) || Integer.parseInt(service.used) < Integer.parseInt(service.usage))) {
                return service;
            }
        }
        return null;
    }

    /** Counts one use of a service. */
    public synchronized void use(HeldService service) {
        service.used = String.valueOf(Integer.parseInt(service.used) + 1);
    }

    /**
     * Activates a card for the user, sold by the specialist proxy: its service runs from the next
     * midnight, and the activation is listed among the specialist's.
     */
    public synchronized void activate(Card card, User user, String proxy, long now) {
        card.activatedBy = user.userID;
        card.activetime = now;
        if (card.ymServerType != null) {
            java.util.Calendar midnight = java.util.Calendar.getInstance();
            midnight.setTimeInMillis(now * 1000);
            midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
            midnight.set(java.util.Calendar.MINUTE, 0);
            midnight.set(java.util.Calendar.SECOND, 0);
            midnight.set(java.util.Calendar.MILLISECOND, 0);
            midnight.add(java.util.Calendar.DAY_OF_MONTH, 1);
            addService(user, card.ymServerType, midnight.getTimeInMillis() / 1000, card.days, card.usage, card.cardNum);
        }
        SaleActivation activation = new SaleActivation();
        activation.supportID = proxy;
        activation.mobile = user.mobile;
        activation.cardnumber = card.cardNum;
        activation.activetime = String.valueOf(now);
        seed.saleActivations.add(activation);
    }

    public synchronized ServiceLog addServiceLog(String userID, String type, String address, String mobile, String resultinfo) {
        ServiceLog log = new ServiceLog();
        log.id = String.valueOf(nextServiceLog++);
        log.userID = userID;
        log.type = type;
        log.address = address;
        log.mobile = mobile;
        log.timestamp = System.currentTimeMillis() / 1000;
        log.resultinfo = resultinfo;
        serviceLogs.add(log);
        return log;
    }

    /** Up to max records of one type of a user, made at until (Unix seconds) or before, newest first. */
    public synchronized List<ServiceLog> serviceLogs(String userID, String type, long until, int max) {
        List<ServiceLog> list = new ArrayList<>();
        for (int i = serviceLogs.size() - 1; i >= 0 && list.size() < max; i--) {
            ServiceLog log = serviceLogs.get(i);
            if (log.userID.equals(userID) && log.type.equals(type) && log.timestamp <= until) {
                list.add(log);
            }
        }
        return list;
    }

    /** The user's booking for that day, or null. */
    public synchronized Booking booking(String userID, String onData) {
        for (Booking booking : bookings) {
            if (booking.userID.equals(userID) && booking.onData.equals(onData)) {
                return booking;
            }
        }
        return null;
    }

    public synchronized void addBooking(Booking booking) {
        bookings.add(booking);
    }

    /** Keeps an uploaded picture; returns its picID. */
    public synchronized String addUpload(String userID, byte[] bytes) {
        String picID = String.valueOf(nextUpload++);
        uploads.put(picID, bytes);
        uploaders.put(picID, userID);
        return picID;
    }

    /** Keeps the old app's profile fields sent to /setuserinfo.php on the user (name and ID included). */
    public synchronized void updateOldProfile(User user, Map<String, Object> fields) {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String value = field.getValue() == null ? "" : field.getValue().toString();
            switch (field.getKey()) {
                case "userName":
                    if (!value.isEmpty()) {
                        user.name = value;
                    }
                    break;
                case "idCardNum":
                    user.idCardNum = value;
                    break;
                case "sex":
                    user.sex = value.matches("[12]") ? Integer.parseInt(value) : 0;
                    break;
                case "birthday":
                    user.birthday = value;
                    break;
                case "province":
                    user.province = value;
                    break;
                case "city":
                    user.city = value;
                    break;
                case "address":
                    user.address = value;
                    break;
                case "aname":
                    user.aname = value;
                    break;
                case "amobile":
                    user.amobile = value;
                    break;
                case "apid":
                    user.apid = value;
                    break;
                case "driveid":
                    user.driveid = value;
                    break;
                case "sid":
                    user.sid = value;
                    break;
                default:
                    break;
            }
        }
    }

    /** Who uploaded the picture, or null when there is none with this picID. */
    public synchronized String uploader(String picID) {
        return uploaders.get(picID);
    }

    // ---- the old app's mall and devices (oldmall: OldMallApi, DeviceApi) ----

    /** A category of the old app's mall (seed.json oldProductTypes); its products have kind = typenameid. */
    public static class OldProductType {
        public int typenameid;
        public String typename;
        public String typepic;
    }

    /**
     * A 宁家 device (seed.json devices): state 2 may be registered, 3 is registered (to userID, with
     * the address and phone given then), other states are illegal devices; alerts and logs are
     * those it reported, in the shape the app reads.
     */
    public static class Device {
        public String deviceID;
        public String devicename;
        public int state;
        public String userID;
        public String address;
        public String telphone;
        public String register_time;
        public int max_binder;
        public int max_contact;
        public List<DeviceContact> contacts = new ArrayList<>();
        public List<JsonObject> alerts = new ArrayList<>();
        public List<JsonObject> logs = new ArrayList<>();
    }

    /** A contact of a device: type "1" family / "2" emergency, userflag "1" VIP, isbind "1" bound. */
    public static class DeviceContact {
        public String userid;
        public String username;
        public String mobile;
        public String type;
        public String userflag;
        public String isbind = "0";
    }

    public synchronized List<OldProductType> oldProductTypes() {
        return Collections.unmodifiableList(seed.oldProductTypes);
    }

    /** The products of the old catalogue with these ids, in the order given. */
    public synchronized List<OldProduct> oldProducts(List<String> ids) {
        List<OldProduct> list = new ArrayList<>();
        for (String id : ids) {
            OldProduct product = oldProduct(id);
            if (product != null) {
                list.add(product);
            }
        }
        return list;
    }

    public synchronized List<OldProduct> oldHotProducts() {
        return oldProducts(seed.oldHotProducts);
    }

    public synchronized List<OldProduct> oldSpecialProducts() {
        return oldProducts(seed.oldSpecialProducts);
    }

    public synchronized boolean removeAddress(int id) {
        return addresses.remove(address(id));
    }

    /** Makes this address the user's default (the others lose it). */
    public synchronized void setDefaultAddress(String userID, int id) {
        for (Address address : addresses(userID)) {
            address.isDefault = address.id == id;
        }
    }

    public synchronized Device device(String deviceID) {
        for (Device device : seed.devices) {
            if (device.deviceID.equals(deviceID)) {
                return device;
            }
        }
        return null;
    }

    /** The devices registered to a user. */
    public synchronized List<Device> devicesOf(String userID) {
        List<Device> list = new ArrayList<>();
        for (Device device : seed.devices) {
            if (device.state == 3 && userID.equals(device.userID)) {
                list.add(device);
            }
        }
        return list;
    }
}
