/*
 * STAND-IN, not part of the product: a plain local replacement for the remote gateway (billing,
 * lottery and user server), which can't be had here. A small HTTP server on 127.0.0.1 that answers
 * each gateway method from its own state; the JVM's http.proxyHost/http.proxyPort send the app's
 * plain-http gateway requests to it, so nothing leaves the machine. New users have a zero balance
 * and no TaoCoins; only a caller's own credit()/markPaid()/giveSnsCoins() adds money, and only
 * markFailed() fails a QR order.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.de.aligame.topsdk.util.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public final class GatewayStandIn {

    /** One gateway method: answers the request's params for the caller (null without session). */
    interface Method {
        JSONObject answer(Map<String, String> p, User user) throws Failure;
    }

    /** An error reply: {"error_response":{code, msg, sub_code, sub_msg}}. */
    public static final class Failure extends Exception {
        final int code;
        final String subCode;

        Failure(int code, String msg, String subCode) {
            super(msg);
            this.code = code;
            this.subCode = subCode;
        }
    }

    public static final class User {
        public final String id;
        public final String nick;
        long balance;
        long snsCoins;
        boolean expired;
        boolean credit;
        boolean unbound;

        User(String id, String nick) {
            this.id = id;
            this.nick = nick;
        }
    }

    static final class Order {
        final String id;
        final User user;
        final long amount;
        final boolean charge;
        boolean onCredit;
        boolean paid;
        boolean failed;
        boolean consumed;

        Order(String id, User user, long amount, boolean charge) {
            this.id = id;
            this.user = user;
            this.amount = amount;
            this.charge = charge;
        }
    }

    static final class Activity {
        final String id;
        final String name;
        final int draws;
        final Map<String, Integer> stock = new LinkedHashMap<>();
        final Map<User, Integer> used = new HashMap<>();

        Activity(String id, String name, int draws) {
            this.id = id;
            this.name = name;
            this.draws = draws;
        }

        int left(User user) {
            return draws - used.getOrDefault(user, 0);
        }
    }

    private static GatewayStandIn instance;

    private final Map<String, Method> methods = new HashMap<>();
    private final Set<String> needSession = new HashSet<>();
    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Order> tokens = new HashMap<>();
    private final Map<String, Activity> activities = new HashMap<>();
    private final Set<String> machineIds = new HashSet<>();
    private final List<Map<String, String>> calls = new ArrayList<>();
    private long clockOffset;
    private boolean autoPaySwitch;
    private int serial;
    private String lastOrderId;
    private int port;

    /** The one gateway of this JVM; sets http.proxyHost/http.proxyPort to reach it. */
    public static synchronized GatewayStandIn start() throws IOException {
        if (instance == null) {
            GatewayStandIn gateway = new GatewayStandIn();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", gateway::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "gateway-standin");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            gateway.port = server.getAddress().getPort();
            instance = gateway;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port));
        return instance;
    }

    private GatewayStandIn() {
        method("taobao.baodian.server.date.get", false, (p, u) ->
                reply("baodian_server_date_get_response", "server_date", String.valueOf(now())));
        method("taobao.baodian.deposit.get", true, this::deposit);
        method("taobao.baodian.consumetoken.get", false, this::consumeToken);
        method("taobao.baodian.common.consume", false, this::consume);
        method("taobao.baodian.consumeresult.get", false, this::consumeResult);
        method("taobao.baodian.charge.chargetoconsume", true, this::chargeToConsume);
        method("taobao.de.activity.securitytoken.apply", true, (p, u) ->
                reply("de_activity_securitytoken_apply_response", "result",
                        activities.containsKey(need(p, "event_key")) && activities.get(p.get("event_key")).left(u) > 0));
        method("taobao.de.activity.info.get", true, this::activityInfo);
        method("taobao.de.activity.luckydraw", true, this::luckyDraw);
        method("taobao.de.activity.machineid.get", false, (p, u) -> {
            String id = "M" + (++serial);
            machineIds.add(id);
            return reply("de_activity_machineid_get_response", "machine_id", id);
        });
        method("taobao.deg.gateway.data.report", false, this::report);
        method("taobao.deg.gateway.score.upload", true, this::uploadScore);
        method("taobao.baodian.server.sdk.config.get", false, (p, u) ->
                reply("baodian_server_sdk_getconfig_response", "result", new JSONObject().fluentPut("autoPaySwitch", autoPaySwitch)));
    }

    /** Adds or replaces a gateway method; needsSession: a call without a valid session gets error 27. */
    private synchronized void method(String name, boolean needsSession, Method method) {
        methods.put(name, method);
        if (needsSession) {
            needSession.add(name);
        }
    }

    // ---- what tests and the start example use ----

    public synchronized void addApp(String appKey, String secret) {
        apps.put(appKey, secret);
    }

    public synchronized String newSession(String userNick) {
        String session = "S" + (++serial) + Long.toHexString(System.nanoTime());
        users.put(session, new User("U" + serial, userNick));
        return session;
    }

    public synchronized void credit(String session, long amount) {
        users.get(session).balance += amount;
    }

    public synchronized void expire(String session) {
        users.get(session).expired = true;
    }

    /** Marks an order paid: a charge order adds its amount to its user's balance. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (!order.paid && order.charge) {
            order.user.balance += order.amount;
        }
        order.paid = true;
    }

    /** Marks a QR order failed: its consume result is FAIL. */
    public synchronized void markFailed(String orderId) {
        orders.get(orderId).failed = true;
    }

    /** Gives the user TaoCoins: tokens offer them (option bit 2), consume type "2" pays with them. */
    public synchronized void giveSnsCoins(String session, long coins) {
        users.get(session).snsCoins += coins;
    }

    public synchronized long snsCoins(String session) {
        return users.get(session).snsCoins;
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** An activity under eventKey allowing each user `draws` draws; each award name has one prize in stock. */
    public synchronized void addActivity(String eventKey, String name, int draws, String... awards) {
        Activity activity = new Activity("A" + (++serial), name, draws);
        for (String award : awards) {
            activity.stock.merge(award, 1, Integer::sum);
        }
        activities.put(eventKey, activity);
    }

    /** Shifts the gateway's clock; requests with a timestamp more than 10 minutes off are refused. */
    public synchronized void setClockOffset(long millis) {
        clockOffset = millis;
    }

    public synchronized void setAutoPaySwitch(boolean on) {
        autoPaySwitch = on;
    }

    /** Params of each request received, in order. */
    public synchronized List<Map<String, String>> calls() {
        return new ArrayList<>(calls);
    }

    /** The user may pay by loan: tokens carry the credit switch, consume type "1" takes the amount on credit. */
    public synchronized void allowCredit(String session) {
        users.get(session).credit = true;
    }

    /** The user has no pay account bound: tokens carry enable_pay false. */
    public synchronized void unbindPay(String session) {
        users.get(session).unbound = true;
    }

    /** Params of the last request of the method, null if none came. */
    public synchronized Map<String, String> lastCall(String method) {
        Map<String, String> last = null;
        for (Map<String, String> call : calls) {
            if (method.equals(call.get("method"))) {
                last = call;
            }
        }
        return last;
    }

    /** How many requests of the method came. */
    public synchronized int count(String method) {
        int n = 0;
        for (Map<String, String> call : calls) {
            n += method.equals(call.get("method")) ? 1 : 0;
        }
        return n;
    }

    /** Forgets users, orders, activities, calls and settings (apps and issued machine ids stay, as devices keep them). */
    public synchronized void reset() {
        users.clear();
        orders.clear();
        tokens.clear();
        activities.clear();
        calls.clear();
        clockOffset = 0;
        autoPaySwitch = false;
        lastOrderId = null;
    }

    // ---- the gateway ----

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        synchronized (this) {
            calls.add(params);
            try {
                reply = answer(params).toJSONString();
            } catch (Failure f) {
                JSONObject error = new JSONObject().fluentPut("code", f.code).fluentPut("msg", f.getMessage());
                if (f.subCode != null) {
                    error.fluentPut("sub_code", f.subCode).fluentPut("sub_msg", f.getMessage());
                }
                reply = new JSONObject().fluentPut("error_response", error).toJSONString();
            }
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(Map<String, String> p) throws Failure {
        for (String name : new String[]{"method", "app_key", "timestamp", "sign"}) {
            need(p, name);
        }
        String secret = apps.get(p.get("app_key"));
        if (secret == null) {
            throw new Failure(29, "Invalid app Key", null);
        }
        Method method = methods.get(p.get("method"));
        if (method == null) {
            throw new Failure(22, "Invalid method", null);
        }
        if (!SignUtils.sign(p, secret).equals(p.get("sign"))) {
            throw new Failure(25, "Invalid signature", null);
        }
        if (!"taobao.baodian.server.date.get".equals(p.get("method"))) {
            try {
                if (Math.abs(gatewayDateFormat().parse(p.get("timestamp")).getTime() - now()) > 10 * 60 * 1000L) {
                    throw new Failure(31, "Invalid timestamp", null);
                }
            } catch (java.text.ParseException e) {
                throw new Failure(31, "Invalid timestamp", null);
            }
        }
        User user = null;
        if (p.containsKey("session") || needSession.contains(p.get("method"))) {
            user = users.get(p.get("session"));
            if (user == null || user.expired) {
                throw new Failure(27, "Invalid session", "session-expired");
            }
        }
        return method.answer(p, user);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static SimpleDateFormat gatewayDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    static String need(Map<String, String> p, String name) throws Failure {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(40, "Missing required arguments:" + name, "isv.invalid-parameter");
        }
        return value;
    }

    private static long amount(Map<String, String> p, String name) throws Failure {
        try {
            long amount = Long.parseLong(need(p, name));
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Failure(41, "Invalid arguments:" + name, "isv.invalid-parameter");
    }

    static JSONObject reply(String key, String field, Object value) {
        return new JSONObject().fluentPut(key, new JSONObject().fluentPut(field, value));
    }

    private Order newOrder(User user, long amount, boolean charge) {
        Order order = new Order("T" + (++serial), user, amount, charge);
        orders.put(order.id, order);
        lastOrderId = order.id;
        return order;
    }

    private JSONObject deposit(Map<String, String> p, User u) {
        return reply("baodian_deposit_get_response", "user_coin_deposit", new JSONObject()
                .fluentPut("user_str_id", u.id).fluentPut("user_nick", u.nick).fluentPut("deposit", u.balance)
                .fluentPut("credit_limit", 0).fluentPut("enable_pay", true));
    }

    /**
     * Token "1-<base64 of the GBK json, '+' as '.', '/' as '_'>-<hex crc32 of what precedes the last '-'>".
     * Without a session the json is only the QR code to pay the order by phone.
     */
    private JSONObject consumeToken(Map<String, String> p, User u) throws Failure {
        long amount = amount(p, "amount");
        need(p, "app_order_id");
        Order order = newOrder(u, amount, false);
        JSONObject content = new JSONObject();
        if (u == null) {
            content.put("qrCode", "standin-pay:" + order.id + ":" + amount);
        } else {
            // switch keys: 1 = credit (bit 1) if allowed, 2 = TaoCoins (bit 2) if given, 4 = balance (bit 8),
            // 5 = Alipay (bit 16); no tmall points
            content.fluentPut("option", (u.credit ? 1 : 0) | (u.snsCoins > 0 ? 2 : 0) | 8 | 16).fluentPut("enable_pay", !u.unbound).fluentPut("amount", amount)
                    .fluentPut("deposit", u.balance).fluentPut("shortage", Math.max(0, amount - u.balance))
                    .fluentPut("credit_limit", u.credit ? amount : 0).fluentPut("public_is_recommend", u.balance < amount)
                    .fluentPut("sns_consume", u.snsCoins > 0 ? amount : 0).fluentPut("sns_limit", u.snsCoins);
            if (u.credit) {
                content.fluentPut("is_app_credit", true).fluentPut("is_signed", false)
                        .fluentPut("credit_period", String.valueOf(now() + 30 * 24 * 3600 * 1000L));
            }
        }
        String head;
        try {
            head = "1-" + Base64.getEncoder().encodeToString(content.toJSONString().getBytes("GBK"))
                    .replace('+', '.').replace('/', '_');
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        CRC32 crc = new CRC32();
        crc.update(head.getBytes());
        String token = head + "-" + Long.toHexString(crc.getValue());
        tokens.put(token, order);
        return reply("baodian_consumetoken_get_response", "consume_token", token);
    }

    private Order order(Map<String, String> p) throws Failure {
        Order order = tokens.get(need(p, "consume_token"));
        if (order == null) {
            throw new Failure(41, "Invalid arguments:consume_token", "isv.invalid-parameter");
        }
        return order;
    }

    /**
     * consume_type: "4" balance and "5" Alipay take the amount from the balance, "1" loan puts it on
     * credit (allowCredit users), "2" takes it from the TaoCoins, "6" needs the QR order paid.
     */
    private JSONObject consume(Map<String, String> p, User u) throws Failure {
        Order order = order(p);
        String type = need(p, "consume_type");
        if (order.consumed) {
            throw new Failure(15, "Remote service error", "isv.order-consumed");
        }
        if (type.equals("4") || type.equals("5")) {
            if (order.user == null || order.user.balance < order.amount) {
                throw new Failure(15, "Remote service error", "isv.balance-not-enough");
            }
            order.user.balance -= order.amount;
        } else if (type.equals("2") && order.user != null) {
            if (order.user.snsCoins < order.amount) {
                throw new Failure(15, "Remote service error", "isv.sns-not-enough");
            }
            order.user.snsCoins -= order.amount;
        } else if (type.equals("1") && order.user != null && order.user.credit) {
            order.onCredit = true;
        } else if (type.equals("6")) {
            if (!order.paid) {
                throw new Failure(15, "Remote service error", "isv.order-not-paid");
            }
        } else {
            throw new Failure(15, "Remote service error", "isv.pay-type-unsupported");
        }
        order.consumed = true;
        return reply("baodian_common_consume_response", "coin_consume_order", consumeOrder(order));
    }

    private static JSONObject consumeOrder(Order order) {
        return new JSONObject().fluentPut("amount", order.amount).fluentPut("credit_amount", order.onCredit ? order.amount : 0)
                .fluentPut("result", order.failed ? "FAIL" : order.consumed || order.paid ? "SUCCESS" : "WAIT");
    }

    private JSONObject consumeResult(Map<String, String> p, User u) throws Failure {
        return reply("baodian_consumeresult_get_response", "coin_consume_order", consumeOrder(order(p)));
    }

    /** A charge order of `amount` for the token's order; once paid its amount is in the balance. */
    private JSONObject chargeToConsume(Map<String, String> p, User u) throws Failure {
        long amount = amount(p, "amount");
        Order target = order(p);
        if (target.user != u) {
            throw new Failure(41, "Invalid arguments:consume_token", "isv.invalid-parameter");
        }
        Order charge = newOrder(u, amount, true);
        return reply("baodian_charge_chargetoconsume_response", "coin_charge_order", new JSONObject()
                .fluentPut("alipay_order_id", charge.id).fluentPut("tb_order_id", charge.id)
                .fluentPut("pay_info", "orderNo=" + charge.id + "&price=" + amount));
    }

    private JSONObject activityInfo(Map<String, String> p, User u) throws Failure {
        JSONArray list = new JSONArray();
        Activity a = activities.get(need(p, "event_key"));
        if (a != null) {
            JSONArray awards = new JSONArray();
            for (Map.Entry<String, Integer> award : a.stock.entrySet()) {
                awards.add(new JSONObject().fluentPut("id", award.getKey()).fluentPut("name", award.getKey())
                        .fluentPut("activity_id", a.id).fluentPut("amount", String.valueOf(award.getValue())));
            }
            list.add(new JSONObject().fluentPut("activity_id", a.id).fluentPut("name", a.name)
                    .fluentPut("access_amount", String.valueOf(a.left(u)))
                    .fluentPut("awards", new JSONObject().fluentPut("award_v_o", awards)));
        }
        return reply("de_activity_info_get_response", "activities", new JSONObject().fluentPut("activity_v_o", list));
    }

    /** One draw of the user's: the first award still in stock, else no luck. */
    private JSONObject luckyDraw(Map<String, String> p, User u) throws Failure {
        Activity a = activities.get(need(p, "event_key"));
        need(p, "sequence_id");
        if (!machineIds.contains(need(p, "machine_id"))) {
            throw new Failure(41, "Invalid arguments:machine_id", "isv.invalid-parameter");
        }
        if (a == null) {
            throw new Failure(15, "Remote service error", "isv.invalid-biz-parameter");
        }
        if (a.left(u) <= 0) {
            throw new Failure(15, "Remote service error", "isv.invalid-limit-overflow");
        }
        a.used.merge(u, 1, Integer::sum);
        JSONObject result = new JSONObject().fluentPut("is_lucky", false)
                .fluentPut("access_amount", a.left(u)).fluentPut("total_amount", a.draws);
        // The draw is not random, unlike a real lucky draw. The loop walks the LinkedHashMap in
        // the order the awards were added and takes the first one still in stock. For example,
        // with addActivity(key, name, 3, "A", "B"), the draws win A, then B, and the third finds
        // no luck.
        for (Map.Entry<String, Integer> award : a.stock.entrySet()) {
            if (award.getValue() > 0) {
                award.setValue(award.getValue() - 1);
                result.fluentPut("is_lucky", true).fluentPut("award_v_o", new JSONObject()
                        .fluentPut("name", award.getKey()).fluentPut("amount", 1));
                break;
            }
        }
        return new JSONObject().fluentPut("de_activity_luckydraw_response", result);
    }

    /** One leaderboard score of the session's user: type, category and a numeric amount. */
    private JSONObject uploadScore(Map<String, String> p, User u) throws Failure {
        need(p, "score_type");
        need(p, "category");
        try {
            Double.parseDouble(need(p, "amount"));
        } catch (NumberFormatException e) {
            throw new Failure(41, "Invalid arguments:amount", "isv.invalid-parameter");
        }
        // The score is only checked for its fields and a numeric amount, then dropped. Nothing
        // keeps or ranks it, so no later request can read it back as it could from a real
        // leaderboard.
        return reply("deg_gateway_score_upload_response", "result", true);
    }

    private JSONObject report(Map<String, String> p, User u) throws Failure {
        need(p, "biz_type");
        try {
            JSON.parseObject(need(p, "json_msg"));
        } catch (RuntimeException e) {
            throw new Failure(41, "Invalid arguments:json_msg", "isv.invalid-parameter");
        }
        // json_msg is parsed only to refuse malformed JSON with error 41. The report itself is
        // discarded rather than stored.
        return reply("com.taobao.deg.gateway.domain.DataReportResult", "is_success", true);
    }
}
