/*
 * Stand-in for the mall's backend: the shop's HTTP API that the app reaches through RetrofitClient at
 * the setting server_url (http://127.0.0.1:8090/), which cannot be had here. It keeps the app's
 * contract: a POST of a JSON body to server_url + path (with or without ".do"), header "token"
 * once logged in, and the reply {"code":"0","message":"…","data":…}, where "100006" means no rows and
 * any other code is a failure whose message says why. Uploads are multipart (fields "type" and "file").
 * State is kept in memory and starts from seed.json beside this file; reset() brings the seed back.
 * Verification codes are random and printed on the console, in place of the SMS gateway. It also
 * serves by GET the placeholder images (/img/), the seed's web pages (/page/), uploaded files and the
 * upgrade package (/files/).
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MallServer {

    public static final int PORT = 8090;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";

    static final String OK = "0";
    static final String NOT_LOGGED_IN = "100001";
    static final String BAD_REQUEST = "100002";
    static final String WRONG_SECRET = "100003";
    static final String NOT_ALLOWED = "100004";
    static final String NO_ROWS = "100006";
    static final String SERVER_ERROR = "100500";

    static final int UNPAID_CANCELLED = 0, UNPAID = 1, PAID = 2, SHIPPED = 4, COMPLETED = 5;
    static final int CODE_REGISTER = 1, CODE_PASSWORD = 2;

    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final long CODE_LIFETIME = 10 * MINUTE, PAY_WITHIN = DAY, CONFIRM_WITHIN = 10 * DAY;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private static MallServer instance;

    private final String seedText;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Api> routes = new HashMap<>();

    // everything below is guarded by this
    private JSONObject seed;
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<Integer, JSONArray> comments = new HashMap<>();
    private final Map<Integer, String[]> categoryNames = new HashMap<>();
    private final Map<String, Integer> imageColours = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int nextUserId, nextAddrId, nextCartId, nextOrderId, nextMessageId, nextFileId;

    /** Starts the stand-in on 127.0.0.1:8090 in this process unless it already runs; returns it. */
    public static synchronized MallServer startOnce() {
        if (instance == null) {
            try {
                MallServer server = new MallServer();
                server.http.start();
                instance = server;
                System.out.println("[mall-server] listening on " + BASE);
            } catch (IOException e) {
                throw new IllegalStateException("mall server stand-in cannot listen on " + BASE, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("[mall-server] stand-in for the mall backend at " + BASE
                + " (seed user 13800000000, password 123456); Ctrl+C stops it");
    }

    private MallServer() throws IOException {
        seedText = readSeed();
        reset();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        }));
    }

    // ---------------------------------------------------------------- public API for tests

    /** The last verification code made for that mobile (also after it was used), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Issues a token for an existing user, as user/login.do does. */
    public synchronized String loginToken(String mobile) {
        JSONObject user = userByMobile(mobile);
        if (user == null) {
            throw new IllegalArgumentException("no user with mobile " + mobile);
        }
        return newToken(user);
    }

    /**
     * Restores the seed state: catalogue stock and comments, users, addresses, collections, carts,
     * orders, messages; drops codes and uploads. Tokens of seed users stay valid.
     */
    public synchronized void reset() {
        long now = System.currentTimeMillis();
        seed = (JSONObject) absolute(JSON.parseObject(seedText, Feature.OrderedField));
        codes.clear();
        lastCodes.clear();
        files.clear();
        pngCache.clear();
        nextFileId = 1;

        imageColours.clear();
        for (Map.Entry<String, Object> e : seed.getJSONObject("images").entrySet()) {
            imageColours.put(e.getKey(), Integer.parseInt((String) e.getValue(), 16));
        }
        categoryNames.clear();
        for (Object c : seed.getJSONArray("categories")) {
            JSONObject main = (JSONObject) c;
            for (Object g : main.getJSONArray("groups")) {
                for (Object s : ((JSONObject) g).getJSONArray("subs")) {
                    JSONObject sub = (JSONObject) s;
                    categoryNames.put(sub.getInteger("id"), new String[]{sub.getString("name"), main.getString("name")});
                }
            }
        }
        products.clear();
        comments.clear();
        int sortNo = 0;
        for (Object o : seed.getJSONArray("products")) {
            JSONObject pr = (JSONObject) o;
            int id = pr.getIntValue("id");
            int colour = Integer.parseInt(pr.getString("color"), 16);
            for (int n = 1; n <= 3; n++) {
                imageColours.put("product-" + id + "-" + n, lighter(colour, (n - 1) * 0.3));
            }
            pr.put("productLogo", BASE + "img/product-" + id + "-1.png");
            pr.put("sortNo", ++sortNo);
            pr.put("onSaleTime", now - pr.getIntValue("onSaleDaysAgo") * DAY);
            products.put(id, pr);
            comments.put(id, new JSONArray());
        }
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            List<String> pics = c.getJSONArray("pics").toJavaList(String.class);
            addComment(c.getIntValue("productId"), c.getString("userNick"), c.getString("content"),
                    c.getFloatValue("rate"), now - c.getIntValue("daysAgo") * DAY, pics);
        }

        users.clear();
        nextUserId = nextAddrId = nextCartId = nextOrderId = nextMessageId = 1;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject s = (JSONObject) o;
            JSONObject user = newUser(s.getIntValue("userId"), s.getString("mobile"), md5(s.getString("password")),
                    s.getString("invitationCode"), 0);
            user.put("userNick", s.getString("userNick"));
            user.put("userSex", s.getString("userSex"));
            user.put("userLogo", s.getString("userLogo"));
            JSONArray addresses = user.getJSONArray("addresses");
            for (Object a : s.getJSONArray("addresses")) {
                JSONObject address = (JSONObject) a;
                addresses.add(address);
                nextAddrId = Math.max(nextAddrId, address.getIntValue("addrId") + 1);
            }
            user.getJSONArray("collections").addAll(s.getJSONArray("collections"));
            for (Object m : s.getJSONArray("messages")) {
                JSONObject message = (JSONObject) m;
                message.put("time", now - message.getIntValue("ageMinutes") * MINUTE);
                message.remove("ageMinutes");
                user.getJSONArray("messages").add(message);
                nextMessageId = Math.max(nextMessageId, message.getIntValue("messageId") + 1);
            }
            for (Object x : s.getJSONArray("orders")) {
                JSONObject so = (JSONObject) x;
                JSONObject order = newOrder(so.getString("orderId"), user, address(user, so.getIntValue("addrId")),
                        so.getJSONArray("products"), now - so.getIntValue("ageMinutes") * MINUTE);
                order.put("status", so.getIntValue("status"));
                if (so.containsKey("rated")) {
                    order.getJSONArray("rated").addAll(so.getJSONArray("rated"));
                }
                JSONObject logistics = so.getJSONObject("logistics");
                if (logistics != null) {
                    order.put("shipTime", now - so.getIntValue("shippedAgeMinutes") * MINUTE);
                    for (Object t : logistics.getJSONArray("traces")) {
                        JSONObject trace = (JSONObject) t;
                        trace.put("acceptTime", date(now - trace.getIntValue("ageMinutes") * MINUTE));
                        trace.remove("ageMinutes");
                    }
                    order.put("logistics", logistics);
                }
                user.getJSONArray("orders").add(order);
                nextOrderId = Math.max(nextOrderId, Integer.parseInt(order.getString("orderId")) + 1);
            }
            users.put(user.getInteger("userId"), user);
            nextUserId = Math.max(nextUserId, user.getIntValue("userId") + 1);
        }
        tokens.values().removeIf(id -> !users.containsKey(id));

        JSONObject upgrade = seed.getJSONObject("upgrade");
        String apk = "files/app/mall-" + upgrade.getString("versionName") + ".apk";
        files.put(apk, new StoredFile(upgradePackage(upgrade), "application/vnd.android.package-archive"));
        upgrade.put("downloadUrl", BASE + apk);
    }

    // ---------------------------------------------------------------- routes

    interface Api {
        Object call(JSONObject p, String token);
    }

    /** A failure reply: its code and a message saying why. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private void routes() {
        // users
        routes.put("user/getVerificationCode", (p, t) -> sendCode(p));
        routes.put("user/checkVerificationCode", (p, t) -> checkCode(p));
        routes.put("user/register", (p, t) -> register(p));
        routes.put("user/login", (p, t) -> login(p));
        routes.put("user/changePassword", (p, t) -> changePassword(p));
        routes.put("user/getUserInfo", (p, t) -> userInfo(user(t)));
        routes.put("user/updateUserInfo", (p, t) -> updateUser(user(t), p));
        // platform
        routes.put("platform/getConfig", (p, t) -> seed.getJSONObject("config"));
        routes.put("app/loadUpgradeInfo", (p, t) -> upgradeInfo(p));
        routes.put("platform/getHotKeywordList", (p, t) -> seed.getJSONArray("hotKeywords"));
        routes.put("platform/search", (p, t) -> search(p));
        routes.put("platform/obtainProductList", (p, t) -> itemProducts(p));
        routes.put("platform/getHomePageInfo", (p, t) -> homePage());
        routes.put("platform/getUnreadMessageCount", (p, t) -> unreadCount(user(t)));
        routes.put("platform/getMessageList", (p, t) -> messageList(user(t), p));
        routes.put("platform/updateMessageStatus", (p, t) -> markRead(user(t), p));
        routes.put("platform/deleteOldMessage", (p, t) -> deleteRead(user(t)));
        // catalogue
        routes.put("product/getMainCategoryList", (p, t) -> mainCategories());
        routes.put("product/getSubCategoryList", (p, t) -> subCategories(p));
        routes.put("product/getProductList", (p, t) -> productList(p));
        routes.put("product/getProductDetail", (p, t) -> productDetail(p, t));
        routes.put("product/getProductCommentList", (p, t) -> commentList(p));
        // collections
        routes.put("user/getCollectionProductList", (p, t) -> collections(user(t)));
        routes.put("user/addCollectionProduct", (p, t) -> addCollection(user(t), p));
        routes.put("user/deleteCollectionProduct", (p, t) -> deleteCollection(user(t), p));
        // addresses
        routes.put("user/getDeliveryAddressList", (p, t) -> addressList(user(t)));
        routes.put("user/addDeliveryAddress", (p, t) -> saveAddress(user(t), p, false));
        routes.put("user/updateDeliveryAddress", (p, t) -> saveAddress(user(t), p, true));
        routes.put("user/deleteDeliveryAddress", (p, t) -> deleteAddress(user(t), p));
        routes.put("user/setDefaultDeliveryAddress", (p, t) -> setDefaultAddress(user(t), p));
        routes.put("user/getLabel", (p, t) -> seed.getJSONArray("labels"));
        routes.put("user/getProvinceCityList", (p, t) -> regions(p));
        // cart
        routes.put("order/getCartProductList", (p, t) -> cartList(user(t), p));
        routes.put("order/addCartProduct", (p, t) -> addToCart(user(t), p));
        routes.put("order/updateCartProductQuantity", (p, t) -> updateCartRow(user(t), p));
        routes.put("order/getPaymentAmount", (p, t) -> paymentAmount(user(t), p));
        routes.put("order/deleteCartProduct", (p, t) -> deleteCartRows(user(t), p));
        routes.put("order/getCartProductStatistics", (p, t) -> cartStatistics(user(t)));
        // orders
        routes.put("order/confirmOrder", (p, t) -> confirmOrder(user(t), p));
        routes.put("order/submitOrder", (p, t) -> submitOrder(user(t), p));
        routes.put("order/getOrderListByType", (p, t) -> orderList(user(t), p));
        routes.put("order/getOrderDetail", (p, t) -> orderDetail(order(user(t), p)));
        routes.put("order/cancelOrder", (p, t) -> cancelOrder(user(t), p));
        routes.put("order/deleteOrder", (p, t) -> deleteOrder(user(t), p));
        routes.put("order/completeOrder", (p, t) -> completeOrder(user(t), p));
        routes.put("order/getLogisticsInfo", (p, t) -> logistics(order(user(t), p)));
        routes.put("order/getUnrateProducts", (p, t) -> unratedProducts(user(t), p));
        routes.put("order/submitProductComment", (p, t) -> submitComment(user(t), p));
        // files
        routes.put("file/upload", (p, t) -> upload(p));
    }

    // ---------------------------------------------------------------- users

    private Object sendCode(JSONObject p) {
        String mobile = mobile(p, "mobile");
        int type = intArg(p, "codeType", CODE_REGISTER);
        boolean known = userByMobile(mobile) != null;
        if (type == CODE_REGISTER && known) {
            throw new Fail(NOT_ALLOWED, "该手机号已注册");
        }
        if (type == CODE_PASSWORD && !known) {
            throw new Fail(BAD_REQUEST, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, type, System.currentTimeMillis() + CODE_LIFETIME));
        lastCodes.put(mobile, code);
        System.out.println("[mall-server] verification code for " + mobile
                + (type == CODE_PASSWORD ? " (password)" : " (register)") + ": " + code);
        return new JSONObject();
    }

    private Object checkCode(JSONObject p) {
        validCode(mobile(p, "mobile"), need(p, "code", "验证码"), 0);
        return new JSONObject();
    }

    /** Checks a code; type 0 accepts any type. */
    private Code validCode(String mobile, String code, int type) {
        Code c = codes.get(mobile);
        if (c == null || !c.code.equals(code) || c.expires < System.currentTimeMillis() || (type != 0 && c.type != type)) {
            throw new Fail(WRONG_SECRET, "验证码错误或已过期");
        }
        return c;
    }

    private void useCode(String mobile, String code, int type) {
        validCode(mobile, code, type);
        codes.remove(mobile);
    }

    private Object register(JSONObject p) {
        String mobile = mobile(p, "mobile");
        String code = need(p, "code", "验证码");
        String passwd = need(p, "passwd", "密码");
        if (userByMobile(mobile) != null) {
            throw new Fail(NOT_ALLOWED, "该手机号已注册");
        }
        int inviterId = 0;
        String sponsor = str(p, "sponsorCode");
        if (sponsor != null) {
            JSONObject inviter = null;
            for (JSONObject u : users.values()) {
                if (sponsor.equalsIgnoreCase(u.getString("invitationCode"))) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                throw new Fail(BAD_REQUEST, "邀请码不存在");
            }
            inviterId = inviter.getIntValue("userId");
        }
        useCode(mobile, code, CODE_REGISTER);
        JSONObject user = newUser(nextUserId++, mobile, passwd.toLowerCase(Locale.ROOT), newInvitationCode(), inviterId);
        users.put(user.getInteger("userId"), user);
        JSONObject data = new JSONObject();
        data.put("userId", user.getIntValue("userId"));
        return data;
    }

    private Object login(JSONObject p) {
        String mobile = need(p, "mobile", "手机号");
        String passwd = need(p, "passwd", "密码");
        JSONObject user = userByMobile(mobile);
        if (user == null) {
            throw new Fail(WRONG_SECRET, "该手机号未注册");
        }
        if (!passwd.equalsIgnoreCase(user.getString("passwordMd5"))) {
            throw new Fail(WRONG_SECRET, "密码错误");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", newToken(user));
        data.put("userId", user.getIntValue("userId"));
        return data;
    }

    private Object changePassword(JSONObject p) {
        String mobile = mobile(p, "mobile");
        String code = need(p, "code", "验证码");
        String newPwd = need(p, "newPwd", "新密码");
        JSONObject user = userByMobile(mobile);
        if (user == null) {
            throw new Fail(BAD_REQUEST, "该手机号未注册");
        }
        useCode(mobile, code, CODE_PASSWORD);
        user.put("passwordMd5", newPwd.toLowerCase(Locale.ROOT));
        return new JSONObject();
    }

    private Object userInfo(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("userId", user.getIntValue("userId"));
        out.put("userMobile", user.getString("mobile"));
        out.put("userNick", user.getString("userNick"));
        out.put("userLogo", user.getString("userLogo"));
        out.put("userSex", user.getString("userSex"));
        out.put("invitationCode", user.getString("invitationCode"));
        return out;
    }

    private Object updateUser(JSONObject user, JSONObject p) {
        String nick = str(p, "userNick"), logo = str(p, "logo"), mobile = str(p, "mobile"), sex = str(p, "sex");
        if (nick == null && logo == null && mobile == null && sex == null) {
            throw new Fail(BAD_REQUEST, "没有要修改的内容");
        }
        if (sex != null && !sex.equals("0") && !sex.equals("1")) {
            throw new Fail(BAD_REQUEST, "性别只能是0或1");
        }
        if (mobile != null) {
            mobile = mobile(p, "mobile");
            JSONObject other = userByMobile(mobile);
            if (other != null && other != user) {
                throw new Fail(NOT_ALLOWED, "该手机号已被使用");
            }
        }
        if (nick != null) {
            user.put("userNick", nick);
        }
        if (logo != null) {
            user.put("userLogo", logo);
        }
        if (mobile != null) {
            user.put("mobile", mobile);
        }
        if (sex != null) {
            user.put("userSex", sex);
        }
        return userInfo(user);
    }

    private JSONObject newUser(int id, String mobile, String passwordMd5, String invitationCode, int inviterId) {
        JSONObject user = new JSONObject(true);
        user.put("userId", id);
        user.put("mobile", mobile);
        user.put("passwordMd5", passwordMd5);
        user.put("userNick", "");
        user.put("userSex", "");
        user.put("userLogo", BASE + "img/avatar-default.png");
        user.put("invitationCode", invitationCode);
        user.put("inviterId", inviterId);
        user.put("addresses", new JSONArray());
        user.put("collections", new JSONArray());
        user.put("cart", new JSONArray());
        user.put("orders", new JSONArray());
        user.put("messages", new JSONArray());
        return user;
    }

    private String newInvitationCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            boolean taken = false;
            for (JSONObject u : users.values()) {
                taken |= b.toString().equals(u.getString("invitationCode"));
            }
            if (!taken) {
                return b.toString();
            }
        }
    }

    private String newToken(JSONObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        tokens.put(b.toString(), user.getInteger("userId"));
        return b.toString();
    }

    private JSONObject user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        JSONObject user = id == null ? null : users.get(id);
        if (user == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    private JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- platform

    private Object upgradeInfo(JSONObject p) {
        JSONObject latest = seed.getJSONObject("upgrade");
        String client = str(p, "versionCode");
        if (client != null && compareVersions(client, latest.getString("versionName")) >= 0) {
            throw new Fail(NO_ROWS, "已是最新版本");
        }
        // the names UpdateDataBean reads
        JSONObject out = new JSONObject(true);
        out.put("version", latest.get("versionName"));
        for (String k : new String[]{"content", "isForce", "downloadUrl"}) {
            out.put(k, latest.get(k));
        }
        return out;
    }

    private Object homePage() {
        JSONObject home = seed.getJSONObject("home");
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"banners", "functionButtons", "ranks", "ad"}) {
            out.put(k, home.get(k));
        }
        for (String k : new String[]{"goodProducts", "hotProducts", "brandProducts"}) {
            JSONArray list = new JSONArray();
            for (Object id : home.getJSONArray(k)) {
                list.add(listItem(products.get(((Number) id).intValue())));
            }
            out.put(k, list);
        }
        return out;
    }

    private Object unreadCount(JSONObject user) {
        int count = 0;
        for (Object m : user.getJSONArray("messages")) {
            count += "0".equals(((JSONObject) m).getString("isRead")) ? 1 : 0;
        }
        JSONObject out = new JSONObject();
        out.put("count", count);
        return out;
    }

    private Object messageList(JSONObject user, JSONObject p) {
        List<JSONObject> all = objects(user.getJSONArray("messages"));
        all.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("time")).reversed());
        List<JSONObject> rows = page(all, intArg(p, "currentPage", 1), intArg(p, "pageSize", 20));
        if (rows.isEmpty()) {
            throw new Fail(NO_ROWS, "暂无消息");
        }
        JSONArray out = new JSONArray();
        for (JSONObject m : rows) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"messageId", "title", "content", "subType", "referId", "isRead"}) {
                o.put(k, m.get(k));
            }
            o.put("modifyDate", date(m.getLongValue("time")));
            out.add(o);
        }
        return out;
    }

    private Object markRead(JSONObject user, JSONObject p) {
        int id = needInt(p, "messageId", "消息");
        for (Object m : user.getJSONArray("messages")) {
            if (((JSONObject) m).getIntValue("messageId") == id) {
                ((JSONObject) m).put("isRead", "1");
                return new JSONObject();
            }
        }
        throw new Fail(BAD_REQUEST, "消息不存在");
    }

    private Object deleteRead(JSONObject user) {
        int before = user.getJSONArray("messages").size();
        user.getJSONArray("messages").removeIf(m -> "1".equals(((JSONObject) m).getString("isRead")));
        JSONObject out = new JSONObject();
        out.put("deleted", before - user.getJSONArray("messages").size());
        return out;
    }

    private void addMessage(JSONObject user, String subType, String title, String content, String orderId) {
        JSONObject m = new JSONObject(true);
        m.put("messageId", nextMessageId++);
        m.put("subType", subType);
        m.put("title", title);
        m.put("content", content);
        m.put("referId", orderId);
        m.put("isRead", "0");
        m.put("time", System.currentTimeMillis());
        user.getJSONArray("messages").add(m);
    }

    // ---------------------------------------------------------------- catalogue

    private Object mainCategories() {
        JSONArray out = new JSONArray();
        for (Object c : seed.getJSONArray("categories")) {
            JSONObject main = (JSONObject) c;
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"id", "name", "imageUrl", "jumpUrl"}) {
                o.put(k, main.get(k));
            }
            out.add(o);
        }
        return out;
    }

    private Object subCategories(JSONObject p) {
        String cid = need(p, "cid", "分类");
        JSONArray out = new JSONArray();
        for (Object c : seed.getJSONArray("categories")) {
            JSONObject main = (JSONObject) c;
            if (main.getString("id").equals(cid)) {
                for (Object g : main.getJSONArray("groups")) {
                    JSONObject o = new JSONObject(true);
                    o.put("name", ((JSONObject) g).getString("name"));
                    o.put("catgoryList", ((JSONObject) g).getJSONArray("subs"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    private Object productList(JSONObject p) {
        Integer csid = optInt(p, "csid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject pr : products.values()) {
            if (csid == null || pr.getIntValue("csid") == csid) {
                list.add(pr);
            }
        }
        return productPage(list, p);
    }

    private Object search(JSONObject p) {
        String term = str(p, "name");
        String hotId = str(p, "id");
        if (hotId != null) {
            term = null;
            for (Object h : seed.getJSONArray("hotKeywords")) {
                if (((JSONObject) h).getString("id").equals(hotId)) {
                    term = ((JSONObject) h).getString("name");
                }
            }
            if (term == null) {
                throw new Fail(BAD_REQUEST, "热门关键词不存在");
            }
        }
        String[] words = term == null ? new String[0] : term.toLowerCase(Locale.ROOT).split("\\s+");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject pr : products.values()) {
            String[] names = categoryNames.get(pr.getInteger("csid"));
            String text = (pr.getString("title") + " " + pr.getString("shortDesc") + " " + pr.getString("keywords")
                    + " " + names[0] + " " + names[1]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                list.add(pr);
            }
        }
        return productPage(list, p);
    }

    private Object itemProducts(JSONObject p) {
        String itemId = need(p, "itemId", "商品组");
        JSONObject item = seed.getJSONObject("items").getJSONObject(itemId);
        List<JSONObject> list = new ArrayList<>();
        if (item != null) {
            for (Object id : item.getJSONArray("productIds")) {
                list.add(products.get(((Number) id).intValue()));
            }
        }
        return productPage(list, p);
    }

    /** Sorts ("a" shop order, "b" sales, "c" newest, "d1"/"d2" price up/down) and pages by num/size. */
    private JSONObject productPage(List<JSONObject> list, JSONObject p) {
        String sort = str(p, "sort");
        Comparator<JSONObject> order = Comparator.comparingInt(pr -> pr.getIntValue("sortNo"));
        if ("b".equals(sort)) {
            order = Comparator.comparingInt((JSONObject pr) -> pr.getIntValue("productMonthSale")).reversed().thenComparing(order);
        } else if ("c".equals(sort)) {
            order = Comparator.comparingLong((JSONObject pr) -> pr.getLongValue("onSaleTime")).reversed().thenComparing(order);
        } else if ("d1".equals(sort)) {
            order = Comparator.comparingDouble((JSONObject pr) -> pr.getDoubleValue("price")).thenComparing(order);
        } else if ("d2".equals(sort)) {
            order = Comparator.comparingDouble((JSONObject pr) -> pr.getDoubleValue("price")).reversed().thenComparing(order);
        }
        list.sort(order);
        JSONArray rows = new JSONArray();
        for (JSONObject pr : page(list, intArg(p, "num", 1), intArg(p, "size", 20))) {
            rows.add(listItem(pr));
        }
        JSONObject out = new JSONObject(true);
        out.put("totals", list.size());
        out.put("list", rows);
        return out;
    }

    private JSONObject listItem(JSONObject pr) {
        JSONObject o = new JSONObject(true);
        o.put("id", pr.getIntValue("id"));
        o.put("productId", pr.getIntValue("id"));
        o.put("referDataId", pr.getIntValue("id"));
        for (String k : new String[]{"title", "shortDesc", "productLogo", "price", "productMonthSale", "isFaxFree", "sortNo"}) {
            o.put(k, pr.get(k));
        }
        o.put("onSaleStartDate", date(pr.getLongValue("onSaleTime")));
        o.put("createDate", date(pr.getLongValue("onSaleTime")));
        return o;
    }

    private Object productDetail(JSONObject p, String token) {
        JSONObject pr = product(needInt(p, "pid", "商品"));
        int id = pr.getIntValue("id");
        Integer userId = token == null ? null : tokens.get(token);
        JSONObject user = userId == null ? null : users.get(userId);
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("cid", pr.getIntValue("csid"));
        o.put("catName", categoryNames.get(pr.getInteger("csid"))[0]);
        for (String k : new String[]{"title", "shortDesc", "productLogo", "price", "marketPrice", "weight", "stockCount",
                "productMonthSale", "faxRate", "isFaxFree", "sortNo"}) {
            o.put(k, pr.get(k));
        }
        o.put("postFee", seed.getJSONObject("shipping").getIntValue("postFee"));
        o.put("onSaleStartDate", date(pr.getLongValue("onSaleTime")));
        JSONArray pictures = new JSONArray();
        StringBuilder detail = new StringBuilder("<p>" + pr.getString("detail") + "</p>");
        for (int n = 1; n <= 3; n++) {
            JSONObject pic = new JSONObject(true);
            pic.put("id", n);
            pic.put("productId", id);
            pic.put("imageUrl", BASE + "img/product-" + id + "-" + n + ".png");
            pictures.add(pic);
            detail.append("<img src=\"").append(pic.getString("imageUrl")).append("\" style=\"width:100%\"/>");
        }
        o.put("productPicture", pictures);
        o.put("productDetail", detail.toString());
        o.put("longDesc", "<p>品名：" + pr.getString("title") + "</p><p>规格：" + pr.getString("shortDesc")
                + "</p><p>重量：" + pr.getIntValue("weight") + "g</p>");
        o.put("purchaseNotes", seed.getString("purchaseNotes"));
        JSONArray all = comments.get(id);
        float sum = 0;
        for (Object c : all) {
            sum += ((JSONObject) c).getFloatValue("rate");
        }
        o.put("commentsNum", String.valueOf(all.size()));
        o.put("score", all.isEmpty() ? 0f : Math.round(sum / all.size() * 10) / 10f);
        o.put("productCommentList", new JSONArray(new ArrayList<>(all.subList(0, Math.min(2, all.size())))));
        boolean collected = user != null && user.getJSONArray("collections").contains(id);
        o.put("isCollected", collected);
        // one favourite per user and product: its favId is the product id, "" while there is none
        o.put("productFavId", collected ? String.valueOf(id) : "");
        return o;
    }

    private Object commentList(JSONObject p) {
        JSONArray all = comments.get(product(needInt(p, "pid", "商品")).getIntValue("id"));
        JSONObject out = new JSONObject(true);
        out.put("total", all.size());
        out.put("commentList", new JSONArray(new ArrayList<>(page(all, intArg(p, "num", 1), intArg(p, "size", 20)))));
        return out;
    }

    private void addComment(int productId, String nick, String content, float rate, long time, List<String> pics) {
        JSONObject c = new JSONObject(true);
        c.put("userNick", nick);
        c.put("content", content);
        c.put("rate", rate);
        c.put("createDate", date(time));
        JSONArray images = new JSONArray();
        for (String url : pics) {
            JSONObject img = new JSONObject(true);
            img.put("id", images.size() + 1);
            img.put("productId", productId);
            img.put("imageUrl", url);
            images.add(img);
        }
        c.put("productCommentImageList", images);
        JSONArray list = comments.get(productId);
        list.add(c);
        list.sort(Comparator.comparing((Object x) -> ((JSONObject) x).getString("createDate")).reversed());
    }

    private JSONObject product(int id) {
        JSONObject pr = products.get(id);
        if (pr == null) {
            throw new Fail(BAD_REQUEST, "商品不存在: " + id);
        }
        return pr;
    }

    // ---------------------------------------------------------------- collections

    private Object collections(JSONObject user) {
        JSONArray favs = new JSONArray();
        for (Object id : user.getJSONArray("collections")) {
            JSONObject item = listItem(products.get(((Number) id).intValue()));
            item.put("favId", ((Number) id).intValue());
            favs.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("favs", favs);
        out.put("total", favs.size());
        return out;
    }

    private Object addCollection(JSONObject user, JSONObject p) {
        int id = product(needInt(p, "productId", "商品")).getIntValue("id");
        JSONArray list = user.getJSONArray("collections");
        if (!list.contains(id)) {
            list.add(0, id);
        }
        JSONObject out = new JSONObject();
        out.put("favId", id);
        return out;
    }

    private Object deleteCollection(JSONObject user, JSONObject p) {
        Integer favId = needInt(p, "favId", "收藏");
        if (!user.getJSONArray("collections").remove(favId)) {
            throw new Fail(BAD_REQUEST, "收藏不存在");
        }
        return new JSONObject();
    }

    // ---------------------------------------------------------------- addresses

    private Object addressList(JSONObject user) {
        JSONArray out = new JSONArray();
        for (Object a : user.getJSONArray("addresses")) {
            JSONObject o = new JSONObject(true);
            o.putAll((JSONObject) a);
            o.put("labelName", labelName(o.getString("labelId")));
            out.add(o);
        }
        return out;
    }

    private Object saveAddress(JSONObject user, JSONObject p, boolean update) {
        JSONObject address = update ? address(user, needInt(p, "addrId", "地址")) : new JSONObject(true);
        String label = str(p, "labelId");
        if (label != null && labelName(label).isEmpty()) {
            throw new Fail(BAD_REQUEST, "地址标签不存在: " + label);
        }
        int isDefault = intArg(p, "isDefault", 0);
        JSONObject values = new JSONObject(true);
        values.put("receiverName", need(p, "receiverName", "收货人"));
        values.put("receiverMobile", mobile(p, "mobile"));
        values.put("receiverIdcard", str(p, "receiverIdcard") == null ? "" : str(p, "receiverIdcard"));
        values.put("receiverState", need(p, "receiverState", "省份"));
        values.put("receiverCity", need(p, "receiverCity", "城市"));
        values.put("receiverDistrict", need(p, "receiverDistrict", "区县"));
        values.put("receiverAddress", need(p, "receiverAddress", "详细地址"));
        values.put("labelId", label == null ? "" : label);
        values.put("isDefault", isDefault == 1 ? 1 : 0);
        if (!update) {
            address.put("addrId", nextAddrId++);
            user.getJSONArray("addresses").add(address);
        }
        address.putAll(values);
        if (isDefault == 1) {
            makeDefault(user, address);
        }
        JSONObject out = new JSONObject();
        out.put("addrId", address.getIntValue("addrId"));
        return out;
    }

    private Object deleteAddress(JSONObject user, JSONObject p) {
        user.getJSONArray("addresses").remove(address(user, needInt(p, "addrId", "地址")));
        return new JSONObject();
    }

    private Object setDefaultAddress(JSONObject user, JSONObject p) {
        makeDefault(user, address(user, needInt(p, "addrId", "地址")));
        return new JSONObject();
    }

    private void makeDefault(JSONObject user, JSONObject address) {
        for (Object a : user.getJSONArray("addresses")) {
            ((JSONObject) a).put("isDefault", a == address ? 1 : 0);
        }
    }

    private JSONObject address(JSONObject user, int addrId) {
        for (Object a : user.getJSONArray("addresses")) {
            if (((JSONObject) a).getIntValue("addrId") == addrId) {
                return (JSONObject) a;
            }
        }
        throw new Fail(BAD_REQUEST, "地址不存在");
    }

    private String labelName(String cd) {
        for (Object l : seed.getJSONArray("labels")) {
            if (((JSONObject) l).getString("cd").equals(cd)) {
                return ((JSONObject) l).getString("decode");
            }
        }
        return "";
    }

    private Object regions(JSONObject p) {
        int areaId = intArg(p, "areaId", -1);
        JSONArray level = areaId == -1 ? seed.getJSONArray("regions") : regionChildren(seed.getJSONArray("regions"), areaId);
        JSONArray out = new JSONArray();
        if (level != null) {
            for (Object r : level) {
                JSONObject o = new JSONObject(true);
                o.put("id", ((JSONObject) r).getIntValue("id"));
                o.put("name", ((JSONObject) r).getString("name"));
                out.add(o);
            }
        }
        return out;
    }

    private static JSONArray regionChildren(JSONArray level, int id) {
        if (level == null) {
            return null;
        }
        for (Object r : level) {
            JSONObject region = (JSONObject) r;
            if (region.getIntValue("id") == id) {
                return region.containsKey("children") ? region.getJSONArray("children") : new JSONArray();
            }
            JSONArray found = regionChildren(region.getJSONArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cart

    private Object cartList(JSONObject user, JSONObject p) {
        List<JSONObject> rows = page(objects(user.getJSONArray("cart")), intArg(p, "currentPage", 1), intArg(p, "pageSize", 100));
        if (rows.isEmpty()) {
            throw new Fail(NO_ROWS, "购物车是空的");
        }
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject pr = products.get(row.getIntValue("productId"));
            JSONObject o = new JSONObject(true);
            o.put("id", row.getIntValue("id"));
            o.put("product_id", pr.getIntValue("id"));
            o.put("productId", pr.getIntValue("id"));
            o.put("num", row.getIntValue("num"));
            for (String k : new String[]{"title", "shortDesc", "productLogo", "price", "stockCount", "weight", "faxRate", "isFaxFree"}) {
                o.put(k, pr.get(k));
            }
            out.add(o);
        }
        return out;
    }

    private Object addToCart(JSONObject user, JSONObject p) {
        JSONObject pr = product(needInt(p, "productId", "商品"));
        int num = intArg(p, "num", 1);
        if (num < 1) {
            throw new Fail(BAD_REQUEST, "数量至少为1");
        }
        JSONObject row = null;
        for (Object r : user.getJSONArray("cart")) {
            if (((JSONObject) r).getIntValue("productId") == pr.getIntValue("id")) {
                row = (JSONObject) r;
            }
        }
        int total = num + (row == null ? 0 : row.getIntValue("num"));
        if (total > pr.getIntValue("stockCount")) {
            throw new Fail(NOT_ALLOWED, "库存不足");
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("id", nextCartId++);
            row.put("productId", pr.getIntValue("id"));
            user.getJSONArray("cart").add(row);
        }
        row.put("num", total);
        JSONObject out = new JSONObject(true);
        out.put("id", row.getIntValue("id"));
        out.put("num", total);
        return out;
    }

    private Object updateCartRow(JSONObject user, JSONObject p) {
        JSONObject row = cartRow(user, needInt(p, "id", "购物车商品"));
        int num = needInt(p, "num", "数量");
        if (num < 1) {
            throw new Fail(BAD_REQUEST, "数量至少为1");
        }
        if (num > products.get(row.getIntValue("productId")).getIntValue("stockCount")) {
            throw new Fail(NOT_ALLOWED, "库存不足");
        }
        row.put("num", num);
        return new JSONObject();
    }

    private Object paymentAmount(JSONObject user, JSONObject p) {
        List<Integer> ids = ids(p);
        double total = 0;
        for (Object r : user.getJSONArray("cart")) {
            JSONObject row = (JSONObject) r;
            if (ids.contains(row.getIntValue("id"))) {
                total += products.get(row.getIntValue("productId")).getDoubleValue("price") * row.getIntValue("num");
            }
        }
        JSONObject out = new JSONObject();
        out.put("totalAmount", money(total));
        return out;
    }

    private Object deleteCartRows(JSONObject user, JSONObject p) {
        List<Integer> ids = ids(p);
        user.getJSONArray("cart").removeIf(r -> ids.contains(((JSONObject) r).getIntValue("id")));
        return new JSONObject();
    }

    private Object cartStatistics(JSONObject user) {
        int total = 0;
        for (Object r : user.getJSONArray("cart")) {
            total += ((JSONObject) r).getIntValue("num");
        }
        JSONObject out = new JSONObject(true);
        out.put("totalNum", total);
        out.put("rows", user.getJSONArray("cart").size());
        return out;
    }

    private JSONObject cartRow(JSONObject user, int id) {
        for (Object r : user.getJSONArray("cart")) {
            if (((JSONObject) r).getIntValue("id") == id) {
                return (JSONObject) r;
            }
        }
        throw new Fail(BAD_REQUEST, "购物车中没有这件商品");
    }

    // ---------------------------------------------------------------- orders

    private Object confirmOrder(JSONObject user, JSONObject p) {
        JSONObject priced = price(lines(user, p));
        priced.put("userId", user.getIntValue("userId"));
        return priced;
    }

    private Object submitOrder(JSONObject user, JSONObject p) {
        JSONObject address = address(user, needInt(p, "addrId", "收货地址"));
        JSONArray lines = lines(user, p);
        for (Object l : lines) {
            JSONObject line = (JSONObject) l;
            JSONObject pr = products.get(line.getIntValue("productId"));
            if (line.getIntValue("num") > pr.getIntValue("stockCount")) {
                throw new Fail(NOT_ALLOWED, "库存不足: " + pr.getString("title"));
            }
        }
        JSONObject order = newOrder(String.valueOf(nextOrderId++), user, address, lines, System.currentTimeMillis());
        order.put("remark", str(p, "remark") == null ? "" : str(p, "remark"));
        List<Integer> cartIds = new ArrayList<>();
        for (Object l : lines) {
            JSONObject line = (JSONObject) l;
            JSONObject pr = products.get(line.getIntValue("productId"));
            pr.put("stockCount", pr.getIntValue("stockCount") - line.getIntValue("num"));
            if (line.getIntValue("id") > 0) {
                cartIds.add(line.getIntValue("id"));
            }
        }
        user.getJSONArray("cart").removeIf(r -> cartIds.contains(((JSONObject) r).getIntValue("id")));
        user.getJSONArray("orders").add(order);
        String orderId = order.getString("orderId");
        addMessage(user, "ORDER_CANCLE", "付款提醒", "您的订单" + orderId + "已提交，应付¥" + order.getString("payment")
                + "，超过24小时未付款将自动关闭。", orderId);
        return orderId;
    }

    /**
     * The order lines of a confirm or submit request: products [{productId, num, Id?}] where Id is a
     * cart row of the user; without products, "ids" names cart rows.
     */
    private JSONArray lines(JSONObject user, JSONObject p) {
        JSONArray in = p.getJSONArray("products");
        JSONArray lines = new JSONArray();
        if (in == null || in.isEmpty()) {
            for (Integer id : ids(p)) {
                JSONObject row = cartRow(user, id);
                lines.add(line(row.getIntValue("productId"), row.getIntValue("num"), id));
            }
        } else {
            for (Object o : in) {
                JSONObject item = (JSONObject) o;
                int productId = product(needInt(item, "productId", "商品")).getIntValue("id");
                Integer cartId = optInt(item, "Id");
                if (cartId == null) {
                    cartId = optInt(item, "cartId");
                }
                if (cartId != null && cartId > 0) {
                    cartRow(user, cartId);
                } else {
                    // a product echoed from confirmOrder carries its cart row as "id" (0 for buy-now)
                    cartId = 0;
                    Integer id = optInt(item, "id");
                    for (Object r : user.getJSONArray("cart")) {
                        JSONObject row = (JSONObject) r;
                        if (id != null && row.getIntValue("id") == id && row.getIntValue("productId") == productId) {
                            cartId = id;
                        }
                    }
                }
                int num = intArg(item, "num", 1);
                if (num < 1) {
                    throw new Fail(BAD_REQUEST, "数量至少为1");
                }
                lines.add(line(productId, num, cartId));
            }
        }
        if (lines.isEmpty()) {
            throw new Fail(BAD_REQUEST, "没有要结算的商品");
        }
        return lines;
    }

    private static JSONObject line(int productId, int num, int cartId) {
        JSONObject line = new JSONObject(true);
        line.put("productId", productId);
        line.put("num", num);
        line.put("id", cartId);
        return line;
    }

    /** Prices lines: goods, tax (faxRate per product, in 1/100 %), postage (free from a threshold). */
    private JSONObject price(JSONArray lines) {
        double goods = 0, fax = 0;
        int weight = 0;
        JSONArray items = new JSONArray();
        for (Object l : lines) {
            JSONObject line = (JSONObject) l;
            JSONObject pr = product(line.getIntValue("productId"));
            int num = line.getIntValue("num");
            double sum = pr.getDoubleValue("price") * num;
            goods += sum;
            if (pr.getIntValue("isFaxFree") != 1) {
                fax += sum * pr.getIntValue("faxRate") / 10000.0;
            }
            weight += pr.getIntValue("weight") * num;
            JSONObject item = orderItem(pr, num);
            item.put("id", line.getIntValue("id"));
            items.add(item);
        }
        goods = money(goods);
        fax = money(fax);
        JSONObject shipping = seed.getJSONObject("shipping");
        double post = goods >= shipping.getDoubleValue("freeOver") ? 0 : shipping.getDoubleValue("postFee");
        JSONObject out = new JSONObject(true);
        out.put("products", items);
        out.put("goodsPrice", goods);
        out.put("postFee", post);
        out.put("faxFee", fax);
        out.put("faxRate", String.format(Locale.ROOT, "%.1f%%", goods == 0 ? 0 : fax * 100 / goods));
        out.put("totalPrice", money(goods + post + fax));
        out.put("weight", weight);
        return out;
    }

    private static JSONObject orderItem(JSONObject pr, int num) {
        JSONObject item = new JSONObject(true);
        item.put("id", pr.getIntValue("id"));
        item.put("productId", pr.getIntValue("id"));
        item.put("title", pr.getString("title"));
        item.put("shortDesc", pr.getString("shortDesc"));
        item.put("productLogo", pr.getString("productLogo"));
        item.put("picPath", pr.getString("productLogo"));
        item.put("price", pr.getDoubleValue("price"));
        item.put("num", num);
        return item;
    }

    private JSONObject newOrder(String orderId, JSONObject user, JSONObject address, JSONArray lines, long time) {
        JSONObject priced = price(lines);
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("userId", user.getIntValue("userId"));
        order.put("status", UNPAID);
        order.put("createTime", time);
        for (String k : new String[]{"receiverName", "receiverMobile", "receiverIdcard", "receiverState", "receiverCity",
                "receiverDistrict", "receiverAddress"}) {
            order.put(k, address.getString(k));
        }
        for (Object i : priced.getJSONArray("products")) {
            ((JSONObject) i).put("id", ((JSONObject) i).getIntValue("productId"));
        }
        for (String k : new String[]{"products", "goodsPrice", "postFee", "faxFee", "faxRate"}) {
            order.put(k, priced.get(k));
        }
        order.put("payment", String.format(Locale.ROOT, "%.2f", priced.getDoubleValue("totalPrice")));
        order.put("rated", new JSONArray());
        return order;
    }

    private Object orderList(JSONObject user, JSONObject p) {
        String status = str(p, "status");
        boolean all = status == null || status.equals("-1") || status.equalsIgnoreCase("all");
        int wanted = all ? -1 : intArg(p, "status", -1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : objects(user.getJSONArray("orders"))) {
            if (all || o.getIntValue("status") == wanted) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        List<JSONObject> rows = page(list, intArg(p, "currentPage", 1), intArg(p, "pageSize", 20));
        if (rows.isEmpty()) {
            throw new Fail(NO_ROWS, "暂无订单");
        }
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) {
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"orderId", "status", "postFee", "payment", "products"}) {
                row.put(k, o.get(k));
            }
            row.put("createDate", date(o.getLongValue("createTime")));
            int count = 0;
            for (Object i : o.getJSONArray("products")) {
                count += ((JSONObject) i).getIntValue("num");
            }
            row.put("totalNum", count);
            out.add(row);
        }
        return out;
    }

    private Object orderDetail(JSONObject order) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"orderId", "status", "products", "receiverName", "receiverMobile", "receiverIdcard",
                "receiverState", "receiverCity", "receiverDistrict", "receiverAddress", "goodsPrice", "postFee", "faxFee",
                "faxRate", "payment", "remark"}) {
            if (order.containsKey(k)) {
                out.put(k, order.get(k));
            }
        }
        out.put("createDate", date(order.getLongValue("createTime")));
        long left = 0;
        if (order.getIntValue("status") == UNPAID) {
            left = order.getLongValue("createTime") + PAY_WITHIN - System.currentTimeMillis();
        } else if (order.getIntValue("status") == SHIPPED) {
            left = order.getLongValue("shipTime") + CONFIRM_WITHIN - System.currentTimeMillis();
        }
        left = Math.max(0, left);
        int status = order.getIntValue("status");
        out.put("diffDays", status == UNPAID ? 0 : left / DAY);
        out.put("diffHours", status == UNPAID ? left / HOUR : left % DAY / HOUR);
        out.put("diffMinutes", left % HOUR / MINUTE);
        JSONObject logistics = order.getJSONObject("logistics");
        if (logistics != null) {
            out.put("logisticsName", logistics.getString("logisticsName"));
            out.put("logisticCode", logistics.getString("logisticCode"));
        }
        return out;
    }

    private Object cancelOrder(JSONObject user, JSONObject p) {
        JSONObject order = order(user, p);
        if (order.getIntValue("status") != UNPAID) {
            throw new Fail(NOT_ALLOWED, "只有待付款的订单可以取消");
        }
        order.put("status", UNPAID_CANCELLED);
        for (Object i : order.getJSONArray("products")) {
            JSONObject pr = products.get(((JSONObject) i).getIntValue("productId"));
            pr.put("stockCount", pr.getIntValue("stockCount") + ((JSONObject) i).getIntValue("num"));
        }
        addMessage(user, "SYSTEM", "系统通知", "您的订单" + order.getString("orderId") + "已取消。", order.getString("orderId"));
        return new JSONObject();
    }

    private Object deleteOrder(JSONObject user, JSONObject p) {
        JSONObject order = order(user, p);
        int status = order.getIntValue("status");
        if (status != UNPAID_CANCELLED && status != COMPLETED) {
            throw new Fail(NOT_ALLOWED, "只有已取消或已完成的订单可以删除");
        }
        user.getJSONArray("orders").remove(order);
        String orderId = order.getString("orderId");
        user.getJSONArray("messages").removeIf(m -> orderId.equals(((JSONObject) m).getString("referId")));
        return new JSONObject();
    }

    private Object completeOrder(JSONObject user, JSONObject p) {
        JSONObject order = order(user, p);
        if (order.getIntValue("status") != SHIPPED) {
            throw new Fail(NOT_ALLOWED, "只有待收货的订单可以确认收货");
        }
        order.put("status", COMPLETED);
        for (Object i : order.getJSONArray("products")) {
            JSONObject pr = products.get(((JSONObject) i).getIntValue("productId"));
            pr.put("productMonthSale", pr.getIntValue("productMonthSale") + ((JSONObject) i).getIntValue("num"));
        }
        addMessage(user, "SYSTEM", "系统通知", "您的订单" + order.getString("orderId") + "已确认收货，欢迎评价。", order.getString("orderId"));
        return new JSONObject();
    }

    private Object logistics(JSONObject order) {
        JSONObject logistics = order.getJSONObject("logistics");
        JSONObject out = new JSONObject(true);
        out.put("orderId", order.getString("orderId"));
        out.put("logisticsName", logistics == null ? "" : logistics.getString("logisticsName"));
        out.put("logisticCode", logistics == null ? "" : logistics.getString("logisticCode"));
        out.put("logisticsTel", logistics == null ? "" : logistics.getString("logisticsTel"));
        List<JSONObject> traces = logistics == null ? new ArrayList<>() : objects(logistics.getJSONArray("traces"));
        traces.sort(Comparator.comparing((JSONObject t) -> t.getString("acceptTime")).reversed());
        JSONObject wrapper = new JSONObject();
        wrapper.put("traces", traces);
        out.put("logisticsTraces", wrapper);
        return out;
    }

    private Object unratedProducts(JSONObject user, JSONObject p) {
        List<JSONObject> orders = objects(user.getJSONArray("orders"));
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getIntValue("status") == COMPLETED) {
                for (Object i : o.getJSONArray("products")) {
                    JSONObject item = (JSONObject) i;
                    if (!o.getJSONArray("rated").contains(item.getIntValue("productId"))) {
                        JSONObject row = new JSONObject(true);
                        row.putAll(item);
                        row.put("orderId", o.getString("orderId"));
                        all.add(row);
                    }
                }
            }
        }
        List<JSONObject> rows = page(all, intArg(p, "currentPage", 1), intArg(p, "pageSize", 20));
        if (rows.isEmpty()) {
            throw new Fail(NO_ROWS, "没有待评价的商品");
        }
        JSONObject out = new JSONObject(true);
        out.put("list", rows);
        out.put("total", all.size());
        return out;
    }

    private Object submitComment(JSONObject user, JSONObject p) {
        JSONObject order = order(user, p);
        int productId = needInt(p, "proId", "商品");
        String content = need(p, "commentContent", "评价内容");
        float rate = p.containsKey("commentRate") ? p.getFloatValue("commentRate") : 5f;
        if (rate < 0 || rate > 5) {
            throw new Fail(BAD_REQUEST, "评分应在0到5之间");
        }
        if (order.getIntValue("status") != COMPLETED) {
            throw new Fail(NOT_ALLOWED, "订单完成后才能评价");
        }
        boolean inOrder = false;
        for (Object i : order.getJSONArray("products")) {
            inOrder |= ((JSONObject) i).getIntValue("productId") == productId;
        }
        if (!inOrder) {
            throw new Fail(BAD_REQUEST, "订单中没有这件商品");
        }
        if (order.getJSONArray("rated").contains(productId)) {
            throw new Fail(NOT_ALLOWED, "这件商品已经评价过了");
        }
        List<String> pics = new ArrayList<>();
        JSONArray given = p.getJSONArray("commentPics");
        if (given != null) {
            for (Object url : given) {
                if (url != null && !url.toString().isEmpty()) {
                    pics.add(url.toString());
                }
            }
        }
        String nick = user.getString("userNick");
        if (nick == null || nick.isEmpty()) {
            String m = user.getString("mobile");
            nick = m.substring(0, 3) + "****" + m.substring(m.length() - 4);
        }
        addComment(productId, nick, content, rate, System.currentTimeMillis(), pics);
        order.getJSONArray("rated").add(productId);
        return new JSONObject();
    }

    private JSONObject order(JSONObject user, JSONObject p) {
        String orderId = need(p, "orderId", "订单号");
        for (Object o : user.getJSONArray("orders")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(BAD_REQUEST, "订单不存在");
    }

    // ---------------------------------------------------------------- files

    private Object upload(JSONObject p) {
        byte[] bytes = (byte[]) p.get("_fileBytes");
        if (bytes == null || bytes.length == 0) {
            throw new Fail(BAD_REQUEST, "没有上传文件");
        }
        String type = str(p, "type");
        String folder = type == null ? "other" : type.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "");
        String name = p.getString("_fileName") == null ? "" : p.getString("_fileName");
        String contentType = p.getString("_fileType");
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = contentType != null && contentType.contains("png") ? ".png" : contentType != null && contentType.contains("jpeg") ? ".jpg" : ".bin";
        }
        if (contentType == null || contentType.isEmpty() || contentType.equals("application/octet-stream")) {
            contentType = ext.equals(".png") ? "image/png" : ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : "application/octet-stream";
        }
        String key = "files/" + (folder.isEmpty() ? "other" : folder) + "/" + nextFileId++ + ext;
        files.put(key, new StoredFile(bytes, contentType));
        JSONObject out = new JSONObject();
        out.put("path", BASE + key);
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD");
            if (get && (path.startsWith("/img/") || path.startsWith("/page/") || path.startsWith("/files/"))) {
                serveFile(ex, path);
                return;
            }
            String key = path.replaceAll("^/+", "");
            if (key.endsWith(".do")) {
                key = key.substring(0, key.length() - 3);
            }
            Api api = routes.get(key);
            if (api == null) {
                send(ex, 404, envelope("404", "没有这个接口: " + path, new JSONObject()));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            JSONObject reply;
            try {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JSONObject p = type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")
                        ? multipart(body, type) : jsonBody(body);
                addQuery(p, ex.getRequestURI().getRawQuery());
                String token = token(ex, p);
                Object data;
                synchronized (this) {
                    data = api.call(p, token);
                }
                reply = envelope(OK, "成功", data == null ? new JSONObject() : data);
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), new JSONObject());
            }
            send(ex, 200, reply);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                send(ex, 200, envelope(SERVER_ERROR, "服务器错误: " + e, new JSONObject()));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = null;
        synchronized (this) {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                bytes = image(path.substring(5, path.length() - 4));
                type = "image/png";
            } else if (path.startsWith("/page/")) {
                String html = seed.getJSONObject("pages").getString(path.substring(6));
                bytes = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                StoredFile f = files.get(path.substring(1));
                if (f != null) {
                    bytes = f.bytes;
                    type = f.type;
                }
            }
        }
        if (bytes == null) {
            bytes = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(404, bytes.length);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : bytes.length);
        }
        if (!ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private static JSONObject envelope(String code, String message, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        return env;
    }

    private static void send(HttpExchange ex, int status, JSONObject reply) throws IOException {
        byte[] out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }

    private static JSONObject jsonBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject p = JSON.parseObject(text);
            return p == null ? new JSONObject() : p;
        } catch (JSONException | ClassCastException e) {
            throw new Fail(BAD_REQUEST, "请求不是JSON对象");
        }
    }

    private static void addQuery(JSONObject p, String query) throws UnsupportedEncodingException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty() && !p.containsKey(k)) {
                p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The token from header "token", else "Authorization: Bearer …", else a body field "token". */
    private static String token(HttpExchange ex, JSONObject p) {
        String token = ex.getRequestHeaders().getFirst("token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if ((token == null || token.isEmpty()) && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring(7).trim();
        }
        if (token == null || token.isEmpty()) {
            token = str(p, "token");
        }
        return token == null || token.isEmpty() ? null : token;
    }

    /** Text fields by name; the file part (named "file", or any part with a file name) as _file*. */
    private static JSONObject multipart(byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new Fail(BAD_REQUEST, "multipart 请求缺少 boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        JSONObject p = new JSONObject();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                String name = null, fileName = null, type = null;
                for (String h : headers.split("\r\n")) {
                    String lower = h.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(h, "name");
                        fileName = attribute(h, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = h.substring(13).trim();
                    }
                }
                if (fileName != null || "file".equals(name)) {
                    if (!p.containsKey("_fileBytes") || "file".equals(name)) {
                        p.put("_fileBytes", content);
                        p.put("_fileName", fileName);
                        p.put("_fileType", type);
                    }
                } else if (name != null) {
                    p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return p;
    }

    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- seed, images, package

    private static String readSeed() throws IOException {
        try (InputStream in = MallServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        // run from the source tree without the test resources on the class path
        return new String(Files.readAllBytes(Paths.get("stubs/server/mallserver/seed.json")), StandardCharsets.UTF_8);
    }

    /** Makes the seed's img/… and page/… strings absolute URLs of this stand-in. */
    private static Object absolute(Object value) {
        if (value instanceof String && (((String) value).startsWith("img/") || ((String) value).startsWith("page/"))) {
            return BASE + value;
        }
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                e.setValue(absolute(e.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        }
        return value;
    }

    private byte[] image(String name) {
        Integer colour = imageColours.get(name);
        if (colour == null) {
            return null;
        }
        byte[] png = pngCache.get(name);
        if (png == null) {
            boolean wide = name.startsWith("banner") || name.startsWith("ad");
            png = png(wide ? 360 : 120, wide ? 150 : 120, colour);
            pngCache.put(name, png);
        }
        return png;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                zipped.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", zipped.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static int lighter(int rgb, double towardsWhite) {
        int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
        r += (int) ((255 - r) * towardsWhite);
        g += (int) ((255 - g) * towardsWhite);
        b += (int) ((255 - b) * towardsWhite);
        return r << 16 | g << 8 | b;
    }

    /** The package served as the upgrade's download: a zip naming the version. */
    private static byte[] upgradePackage(JSONObject upgrade) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("mall " + upgrade.getString("versionName") + " (" + upgrade.getIntValue("versionCode") + ")\n"
                        + upgrade.getString("content") + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    static final class Code {
        final String code;
        final int type;
        final long expires;

        Code(String code, int type, long expires) {
            this.code = code;
            this.type = type;
            this.expires = expires;
        }
    }

    static final class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A request value as trimmed text; absent, null and "" are all null. */
    static String str(JSONObject p, String key) {
        Object v = p.get(key);
        String s = v == null ? null : v.toString().trim();
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    static String need(JSONObject p, String key, String what) {
        String s = str(p, key);
        if (s == null) {
            throw new Fail(BAD_REQUEST, "缺少" + what + " (" + key + ")");
        }
        return s;
    }

    static Integer optInt(JSONObject p, String key) {
        String s = str(p, key);
        if (s == null) {
            return null;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(BAD_REQUEST, key + "不是数字: " + s);
        }
    }

    static int intArg(JSONObject p, String key, int fallback) {
        Integer v = optInt(p, key);
        return v == null ? fallback : v;
    }

    static int needInt(JSONObject p, String key, String what) {
        need(p, key, what);
        return optInt(p, key);
    }

    static String mobile(JSONObject p, String key) {
        String mobile = need(p, key, "手机号");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new Fail(BAD_REQUEST, "手机号格式不正确");
        }
        return mobile;
    }

    static List<Integer> ids(JSONObject p) {
        List<Integer> ids = new ArrayList<>();
        JSONArray array = p.get("ids") instanceof JSONArray ? p.getJSONArray("ids") : null;
        if (array != null) {
            for (Object o : array) {
                if (o != null) {
                    ids.add((int) Double.parseDouble(o.toString()));
                }
            }
        } else if (str(p, "ids") != null) {
            for (String s : str(p, "ids").split(",")) {
                ids.add(Integer.parseInt(s.trim()));
            }
        }
        return ids;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array) {
            list.add((JSONObject) o);
        }
        return list;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        page = Math.max(1, page);
        size = size < 1 ? 20 : size;
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format(Locale.ROOT, "%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted version texts numerically ("1.0" equals "1.0.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) {
                return Long.compare(u, v);
            }
        }
        return 0;
    }
}
