/*
 * The one in-memory store of the stand-in for the app's servers: what the screens create (users, SMS
 * codes, third-party bindings, ...) and the catalogue no screen creates, read from seed.json beside
 * this file (jobs, staff numbers, articles, app versions). Every path family works over it; later
 * families add their own collections here (addresses, carts, orders, ...).
 */
package com.dh.star.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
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
            return new Store(new Gson().fromJson(reader, Seed.class));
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
}
