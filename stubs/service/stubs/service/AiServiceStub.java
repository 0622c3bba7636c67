/*
 * A stand-in for the AI service (the maker's server) that ChatApi talks to, for tests and local runs.
 * It listens on 127.0.0.1 (at the port of the app's setting, else a free one) and answers every endpoint ChatApi calls, with the JSON shapes
 * the screens read, keeping its state in memory. Its "language model" is a small rule of its own
 * (answer(question)). The app reaches it through its setting cyrenix.service.url, which pom.xml sets for test runs.
 */
package stubs.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AiServiceStub {
    /** Stand-in setting: true answers questions streamed through /ai/chat-stream/chat, false by id through /ai/chat/view. */
    public volatile boolean stream = true;
    /** Longest question a non-VIP client may ask (/ai/doc/init hands it out; longer ones answer 407). */
    public volatile int wordLimit = 100;
    /** Questions a newly registered client may ask. */
    public volatile int freeTimes = 10;
    /** Stand-in setting: false ends a streamed answer with a usage chunk (no choices) and closes it without [DONE]. */
    public volatile boolean endMarker = true;
    /** Stand-in setting: false refuses new devices at /ai/app/register (code 503). */
    public volatile boolean registering = true;
    /** Packages on sale: the first this many of the three. */
    public volatile int packagesOnSale = 3;
    /** Pause between two streamed chunks, in milliseconds. */
    public volatile long chunkDelayMs = 0;
    /** Every /ai/chat/callback received: key, content, status. */
    public final List<Map<String, String>> callbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Every /ai/behaviors/create received: client_code, title, tag, remark, page_name. */
    public final List<Map<String, String>> behaviors = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The number of the last order created. */
    public volatile String lastOrderNo;

    /** Words the service refuses to answer: a question holding one is rejected with HTTP 500. */
    static final String[] BANNED = {"赌博", "毒品", "诈骗"};
    static final String[] TIPS = {"会员不限提问字数", "会员回答不再截断", "会员享更多对话次数", "会员专属客服", "会员优先体验新功能"};
    static final String[][] RECOMMEND = {
            {"学习", "如何高效背单词？", "怎样写好一篇读后感？", "勾股定理怎么证明？", "如何制定复习计划？"},
            {"工作", "如何写一份周报？", "怎样准备一次面试？", "会议纪要怎么写？"},
            {"生活", "周末去哪里放松？", "怎样做一道红烧肉？", "如何养好一盆绿萝？"},
            {"健康", "每天喝多少水合适？", "久坐如何缓解腰痛？"}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final List<Pack> packs = Arrays.asList(new Pack(1, "月度会员", "29.90", 30, 300),
            new Pack(2, "季度会员", "79.90", 90, 1000), new Pack(3, "年度会员", "249.00", 365, 5000));
    private final Map<String, Client> clients = new HashMap<>();
    private final Map<String, User> usersByWxCode = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Record> records = new HashMap<>();
    private final Map<String, Record> secrets = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int lastId;
    private HttpServer server;
    private ExecutorService executor;
    private byte[] kefuPng;

    static class Client {
        String code;
        int times;
        long vipUntil;
        User user;
        final List<Conversation> conversations = new ArrayList<>();
    }

    static class User {
        int id;
        String nickname, avatar, mobile = "";
    }

    static class Conversation {
        String uuid, title, createdAt;
        long updated;
        final List<Record> records = new ArrayList<>();
    }

    static class Record {
        int id;
        String uuid, content, answer, createdAt;
    }

    static class Pack {
        final int id, days, times;
        final String name, price;

        Pack(int id, String name, String price, int days, int times) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.days = days;
            this.times = times;
        }
    }

    static class Order {
        String orderNo, clientCode, createdAt, payAt = "";
        Pack pack;
        int payMethod, payStatus;
    }

    /** Listens on the port of the app's setting cyrenix.service.url (set for test runs in pom.xml), else a free one. */
    public void start() throws IOException {
        int port = URI.create(System.getProperty("cyrenix.service.url", "http://127.0.0.1:0")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The support address the QR image of /ai/doc/init carries. */
    public String getKefuAddress() {
        return getBaseUrl() + "/kefu";
    }

    /** Whether /ai/app/register handed out this client code. */
    public synchronized boolean isRegistered(String clientCode) {
        return clients.containsKey(clientCode);
    }

    /** The last SMS code sent to a mobile: what the phone would receive. */
    public synchronized String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** What the payment provider would tell the service once an order is paid: only a test calls it. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        order.payStatus = 1;
        order.payAt = now();
        Client client = clients.get(order.clientCode);
        client.vipUntil = Math.max(client.vipUntil, System.currentTimeMillis()) + order.pack.days * 86400000L;
        client.times += order.pack.times;
    }

    /** The stand-in's language model: it restates the question and reads it backwards, and writes at least N characters when asked for "不少于N个字". */
    public static String answer(String question) {
        String reversed = new StringBuilder(question).reverse().toString();
        StringBuilder answer = new StringBuilder("**" + question + "**\n\n你的问题共" + question.length() + "个字，倒过来读是：" + reversed);
        Matcher m = Pattern.compile("不少于(\\d+)个字").matcher(question);
        int least = m.find() ? Integer.parseInt(m.group(1)) : 0;
        while (answer.length() < least) {
            answer.append("\n\n").append(question);
        }
        return answer.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/static/kefu.png")) {
                send(ex, 200, "image/png", kefuPng());
            } else if (path.equals("/static/avatar.png")) {
                send(ex, 200, "image/png", png(solid(64, 0xFF4A90D9)));
            } else if (path.equals("/kefu")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>在线客服</h3></body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ai/chat-stream/chat")) {
                String secret = readForm(ex).get("secret");
                Record record;
                synchronized (this) {
                    record = secrets.remove(secret);
                }
                if (record == null) {
                    send(ex, 404, "text/plain", "unknown secret".getBytes(StandardCharsets.UTF_8));
                } else {
                    streamAnswer(ex, record.answer);
                }
            } else {
                Object reply = route(path, readForm(ex));
                if (reply == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean raw = reply instanceof Raw;
                    send(ex, 200, raw ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                            (raw ? ((Raw) reply).text : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Rejected e) {
            send(ex, 500, "text/plain", "content rejected".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // Streams the answer as `data:` lines, a few characters each, then a stop chunk and [DONE]
    private void streamAnswer(HttpExchange ex, String answer) throws IOException, InterruptedException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        try {
            writeStream(out, answer);
        } catch (IOException e) {
            // the app cancelled the call (stop button or word limit)
        }
    }

    private void writeStream(OutputStream out, String answer) throws IOException, InterruptedException {
        for (int i = 0; i < answer.length(); i += 4) {
            Map<String, Object> delta = map("content", answer.substring(i, Math.min(answer.length(), i + 4)));
            line(out, "data: " + gson.toJson(map("choices", Collections.singletonList(map("delta", delta)))));
            if (chunkDelayMs > 0) {
                Thread.sleep(chunkDelayMs);
            }
        }
        if (!endMarker) {
            line(out, "data: " + gson.toJson(map("choices", Collections.emptyList(), "usage", map("completion_tokens", answer.length()))));
            out.close();
            return;
        }
        line(out, "data: " + gson.toJson(map("choices", Collections.singletonList(map("delta", map("role", "assistant"), "finish_reason", "stop")))));
        line(out, "data: [DONE]");
        out.close();
    }

    private static void line(OutputStream out, String line) throws IOException {
        out.write((line + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private synchronized Object route(String path, Map<String, String> f) {
        Client client = clients.get(f.get("client_code"));
        User user = usersByToken.get(f.get("token"));
        switch (path) {
            case "/ai/app/register":
                if (client == null && !registering) {
                    return fail(503, "暂停注册");
                }
                if (client == null) {
                    client = new Client();
                    client.code = UUID.randomUUID().toString().replace("-", "");
                    client.times = freeTimes;
                    clients.put(client.code, client);
                }
                return ok(map("client_code", client.code));
            case "/ai/doc/init":
                return ok(map("limit", wordLimit, "kefu", getBaseUrl() + "/static/kefu.png"));
            case "/ai/doc/sensitive-tip": {
                List<Object> tips = new ArrayList<>();
                for (String tip : TIPS) {
                    tips.add(map("title", tip));
                }
                return ok(page(tips, 1, num(f, "limit", TIPS.length)));
            }
            case "/ai/doc/recommend-chat": {
                List<Object> cates = new ArrayList<>();
                for (String[] cate : page(Arrays.asList(RECOMMEND), 1, num(f, "cate_limit", RECOMMEND.length))) {
                    List<Object> lists = new ArrayList<>();
                    for (String q : page(Arrays.asList(cate).subList(1, cate.length), 1, num(f, "list_limit", cate.length))) {
                        lists.add(map("name", q));
                    }
                    cates.add(map("name", cate[0], "lists", lists));
                }
                return ok(cates);
            }
            case "/ai/order/package": {
                List<Object> list = new ArrayList<>();
                for (Pack p : packs.subList(0, packagesOnSale)) {
                    list.add(map("id", p.id, "name", p.name, "price", p.price, "days", p.days, "times", p.times));
                }
                return ok(map("data", list));
            }
            case "/ai/app-wechat/app-login": {
                String code = f.get("code");
                if (code == null || code.equals("")) {
                    return fail(400, "微信授权码无效");
                }
                User u = usersByWxCode.get(code);
                if (u == null) {
                    u = new User();
                    u.id = usersByWxCode.size() + 1;
                    u.nickname = "微信用户" + u.id;
                    u.avatar = getBaseUrl() + "/static/avatar.png";
                    usersByWxCode.put(code, u);
                }
                String token = UUID.randomUUID().toString();
                usersByToken.put(token, u);
                if (client != null) {
                    client.user = u;
                }
                return ok(map("token", token));
            }
            case "/ai/user/userinfo":
                return user == null ? fail(401, "请先登录") : ok(map("id", user.id, "nickname", user.nickname, "avatar", user.avatar, "mobile", user.mobile));
            case "/ai/user/sms-code": {
                if (user == null) {
                    return fail(401, "请先登录");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(f.get("mobile"), code);
                return ok(null);
            }
            case "/ai/user/bind-mobile": {
                if (user == null) {
                    return fail(401, "请先登录");
                }
                String code = smsCodes.get(f.get("mobile"));
                if (code == null || !code.equals(f.get("code"))) {
                    return fail(400, "验证码错误");
                }
                smsCodes.remove(f.get("mobile"));
                user.mobile = f.get("mobile");
                return ok(null);
            }
            case "/ai/behaviors/create":
                behaviors.add(pick(f, "client_code", "title", "tag", "remark", "page_name"));
                return ok(null);
        }
        if (client == null) {
            return path.startsWith("/ai/") ? fail(401, "客户端未注册") : null;
        }
        boolean vip = client.vipUntil > System.currentTimeMillis();
        switch (path) {
            case "/ai/chat/auth":
                return ok(map("times", client.times, "vip", map("is_vip", vip ? 1 : 0, "is_new_user", client.user == null ? 1 : 0,
                        "expired_at", vip ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(client.vipUntil)) : "")));
            case "/ai/chat/chat-stream": {
                String content = f.get("content");
                if (client.times <= 0) {
                    return fail(403, "对话次数已用完");
                }
                if (!vip && content.length() > wordLimit) {
                    return fail(407, "字数超过限制");
                }
                for (String word : BANNED) {
                    if (content.contains(word)) {
                        throw new Rejected();
                    }
                }
                Conversation conversation = conversation(client, f.get("uuid"));
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.uuid = UUID.randomUUID().toString();
                    conversation.title = content;
                    conversation.createdAt = now();
                    client.conversations.add(conversation);
                }
                Record record = new Record();
                record.id = ++lastId;
                record.uuid = conversation.uuid;
                record.content = content;
                record.answer = answer(content);
                record.createdAt = now();
                conversation.records.add(record);
                conversation.updated = System.nanoTime();
                records.put(record.id, record);
                client.times--;
                if (!stream) {
                    return ok(map("uuid", conversation.uuid, "stream", false, "id", record.id));
                }
                String secret = UUID.randomUUID().toString();
                secrets.put(secret, record);
                return ok(map("uuid", conversation.uuid, "stream", true, "secret", secret, "key", "key-" + record.id, "id", record.id));
            }
            case "/ai/chat/view": {
                Record record = records.get(num(f, "id", 0));
                if (record == null || conversation(client, record.uuid) == null) {
                    return fail(404, "回答不存在");
                }
                return ok(recordJson(record));
            }
            case "/ai/chat/callback":
                callbacks.add(pick(f, "key", "content", "status"));
                return ok(null);
            case "/ai/chat/list": {
                List<Conversation> sorted = new ArrayList<>(client.conversations);
                Collections.sort(sorted, (a, b) -> Long.compare(b.updated, a.updated));
                List<Object> list = new ArrayList<>();
                for (Conversation c : page(sorted, num(f, "page", 1), num(f, "limit", 10))) {
                    list.add(map("uuid", c.uuid, "title", c.title, "created_at", c.createdAt));
                }
                return ok(map("data", list, "total", sorted.size()));
            }
            case "/ai/chat/detail": {
                Conversation c = conversation(client, f.get("uuid"));
                if (c == null) {
                    return fail(404, "会话不存在");
                }
                List<Record> newest = new ArrayList<>(c.records);
                Collections.reverse(newest);
                List<Object> list = new ArrayList<>();
                for (Record r : page(newest, num(f, "page", 1), num(f, "limit", 10))) {
                    list.add(recordJson(r));
                }
                return ok(map("data", list, "total", newest.size()));
            }
            case "/ai/chat/delete": {
                Conversation c = conversation(client, f.get("uuid"));
                if (c == null) {
                    return fail(404, "会话不存在");
                }
                client.conversations.remove(c);
                return ok(null);
            }
            case "/ai/chat/delete-all":
                client.conversations.clear();
                return ok(null);
            case "/ai/order/create-app-order": {
                Pack pack = null;
                for (Pack p : packs) {
                    if (p.id == num(f, "package_id", 0)) {
                        pack = p;
                    }
                }
                if (pack == null) {
                    return fail(400, "套餐不存在");
                }
                Order order = new Order();
                order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + orders.size());
                order.clientCode = client.code;
                order.pack = pack;
                order.payMethod = num(f, "pay_method", 1);
                order.createdAt = now();
                orders.put(order.orderNo, order);
                lastOrderNo = order.orderNo;
                if (order.payMethod == 2) { // WeChat's pay parameters
                    String nonce = UUID.randomUUID().toString().replace("-", "");
                    String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                    return map("code", 200, "appid", "wx-stand-in", "partnerid", "1900000000", "prepayid", "wx" + order.orderNo,
                            "package", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sign(order.orderNo + nonce + stamp), "order_no", order.orderNo);
                }
                // Alipay's order string, handed to PayTask as it is
                try {
                    String biz = gson.toJson(map("out_trade_no", order.orderNo, "total_amount", pack.price, "subject", pack.name));
                    return new Raw("app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                            + "&sign=" + sign(biz));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            case "/ai/order/index": {
                List<Order> mine = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.clientCode.equals(client.code) && o.payStatus == num(f, "pay_status", 1)) {
                        mine.add(0, o);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Order o : page(mine, num(f, "page", 1), num(f, "limit", 10))) {
                    list.add(map("order_no", o.orderNo, "package_name", o.pack.name, "price", o.pack.price, "pay_amount", o.pack.price,
                            "pay_method", o.payMethod, "pay_method_name", o.payMethod == 2 ? "微信支付" : "支付宝支付",
                            "pay_status", o.payStatus, "pay_status_name", o.payStatus == 1 ? "已支付" : "未支付",
                            "pay_at", o.payAt, "created_at", o.createdAt));
                }
                return ok(map("data", list, "total", mine.size()));
            }
        }
        return null;
    }

    // A question the service refuses: answered with HTTP 500
    static class Rejected extends RuntimeException {
    }

    // A body sent as it is, not as JSON
    static class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private Map<String, Object> recordJson(Record r) {
        return map("id", r.id, "uuid", r.uuid, "content", r.content, "answer", r.answer, "created_at", r.createdAt);
    }

    private static Conversation conversation(Client client, String uuid) {
        for (Conversation c : client.conversations) {
            if (c.uuid.equals(uuid)) {
                return c;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static int num(Map<String, String> f, String key, int def) {
        try {
            return Integer.parseInt(f.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> pick(Map<String, String> f, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, f.get(k));
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "success", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The result is only the hex of the text's Java hash code, which needs no key, whereas a real
     * Alipay order string carries an RSA signature made with the merchant's private key.
     */
    private static String sign(String text) {
        return Integer.toHexString(text.hashCode());
    }

    // The form fields of a multipart/form-data body, as AiApiClient sends them
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            int body = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (body < 0 || name < 0 || name > body) {
                continue;
            }
            String value = part.substring(body + 4);
            form.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return form;
    }

    // The support QR image: a real QR code of the support address
    private synchronized byte[] kefuPng() throws WriterException, IOException {
        if (kefuPng == null) {
            BitMatrix matrix = new QRCodeWriter().encode(getKefuAddress(), BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            kefuPng = png(image);
        }
        return kefuPng;
    }

    private static BufferedImage solid(int size, int rgb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
