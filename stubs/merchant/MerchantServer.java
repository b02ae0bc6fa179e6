/* Stand-in for the merchant server, which can't be had here: it answers the calls the app makes,
 * in the envelope its callbacks read ({"resultCode":1,"resultMsg":...,"resultObj":...}; a refused
 * call has resultCode 0 and a message saying why), from state kept in memory. The staff's side
 * (authorising a QR code, adding or moving an order, publishing an app version with its APK) is
 * reached on its own endpoints under staff/, and by the public methods they call. */
package merchant;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MerchantServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private Map<String, Object> version; // none until staff publish one: the app gets no record
    private byte[] apk = new byte[0];
    private int serial;

    public static class Device {
        public String id, deviceName, loginQrcodeId, qrcodeContent, qrcodeState, jwtToken, orgId;
        public Map<?, ?> equipment;
    }

    public static class Order {
        public String id, cookOrderCode, pickupCode, pickupType = "TAKE_OUT", qdsState, storeOrgId;
    }

    public static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** Listens on 127.0.0.1 at the port, any free one for 0. */
    public MerchantServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public MerchantServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("apk/") && version != null
                && version.get("downloadUrl").toString().endsWith(path)) {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(exchange, 200, apk);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object result = answer(exchange.getRequestMethod(), path, query, body,
                    exchange.getRequestHeaders().getFirst("token"));
            envelope.put("resultCode", 1);
            envelope.put("resultMsg", "成功");
            envelope.put("resultObj", result);
        } catch (Refused | RuntimeException e) {
            envelope.put("resultCode", 0);
            envelope.put("resultMsg", e instanceof Refused ? e.getMessage() : "请求有误: " + e);
        }
        String json = gson.toJson(envelope);
        System.out.println("[merchant] " + exchange.getRequestMethod() + " " + path + " -> " + json);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String method, String path, Map<String, String> query, byte[] body,
                          String token) throws Refused {
        JsonObject json = body.length > 0 && body[0] == '{'
                ? gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
        switch (method + " " + path) {
            case "POST api/comm/register-login-device":
                return registerDevice(string(json, "deviceName"));
            case "POST api/qds/system/api/qds/system/auth-login-qrcode":
                return newQrCode(string(json, "deviceId"));
            case "GET api/qds/system/query-qrcode-login-auth":
                return login(device(query.get("deviceId")));
            case "POST api/qds/setup/add-catering-equipment":
                loggedIn(token).equipment = gson.fromJson(json, Map.class);
                return new HashMap<>();
            case "GET api/qds/order/list-by-page":
                loggedIn(token);
                return page(query.get("qdsState"), number(query, "pageNo", 1), number(query, "pageSize", 10));
            case "POST api/qds/system/login-out":
                return logout(device(string(json, "deviceId")));
            case "GET api/app/qds/get-app-version":
                return version;
            case "POST staff/authorize":
                return authorize(query.get("deviceId"), query.getOrDefault("orgId", "ORG-1"));
            case "POST staff/order":
                return putOrder(query.get("id"), query.get("pickupCode"), query.get("qdsState"));
            case "POST staff/app-version":
                return publish(number(query, "versionSeqNo", 0), query.get("versionName"), body);
            default:
                throw new Refused("没有这个接口: " + method + " " + path);
        }
    }

    public synchronized Map<String, Object> registerDevice(String deviceName) {
        Device device = new Device();
        device.id = "DEV-" + (++serial);
        device.deviceName = deviceName;
        devices.put(device.id, device);
        Map<String, Object> result = new HashMap<>();
        result.put("id", device.id);
        return result;
    }

    public synchronized Device device(String deviceId) throws Refused {
        Device device = devices.get(deviceId);
        if (device == null) {
            throw new Refused("设备未注册: " + deviceId);
        }
        return device;
    }

    public synchronized Map<String, Object> newQrCode(String deviceId) throws Refused {
        Device device = device(deviceId);
        device.loginQrcodeId = "QR-" + (++serial);
        device.qrcodeContent = "qds-login:" + device.id + ":" + device.loginQrcodeId;
        device.qrcodeState = "NOT_USED";
        device.jwtToken = null;
        Map<String, Object> result = login(device);
        result.put("qrcodeContent", device.qrcodeContent);
        result.put("jwtToken", "");
        return result;
    }

    private Map<String, Object> login(Device device) {
        Map<String, Object> result = new HashMap<>();
        result.put("loginQrcodeId", device.loginQrcodeId);
        result.put("qrcodeState", device.qrcodeState);
        result.put("jwtToken", device.jwtToken);
        result.put("orgId", device.orgId);
        return result;
    }

    private Device loggedIn(String token) throws Refused {
        for (Device device : devices.values()) {
            if (token != null && token.equals(device.jwtToken)) {
                return device;
            }
        }
        throw new Refused("登录已失效，请重新登录");
    }

    private List<Order> page(String qdsState, int pageNo, int pageSize) {
        List<Order> matching = new ArrayList<>();
        for (Order order : orders) {
            if (order.qdsState.equals(qdsState)) {
                matching.add(order);
            }
        }
        int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, matching.size());
        return new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size())));
    }

    private Object logout(Device device) throws Refused {
        if (device.jwtToken == null) {
            throw new Refused("设备未登录: " + device.id);
        }
        device.jwtToken = null;
        device.qrcodeState = null;
        return null;
    }

    /** Staff: authorises the device's QR code; its login gets a new token and the org. */
    public synchronized Map<String, Object> authorize(String deviceId, String orgId) throws Refused {
        Device device = device(deviceId);
        if (!"NOT_USED".equals(device.qrcodeState)) {
            throw new Refused("没有待授权的二维码: " + deviceId);
        }
        device.qrcodeState = "HAD_USED";
        device.jwtToken = "jwt-" + UUID.randomUUID();
        device.orgId = orgId;
        return login(device);
    }

    /** Staff: adds an order (no id) or moves the order with that id to the state. */
    public synchronized Order putOrder(String id, String pickupCode, String qdsState) throws Refused {
        if (qdsState == null) {
            throw new Refused("缺少qdsState");
        }
        Order order = null;
        for (Order o : orders) {
            if (o.id.equals(id)) {
                order = o;
            }
        }
        if (order == null) {
            if (id != null || pickupCode == null) {
                throw new Refused(id != null ? "没有这个订单: " + id : "缺少pickupCode");
            }
            order = new Order();
            order.id = "ORD-" + (++serial);
            order.cookOrderCode = "C" + serial;
            order.pickupCode = pickupCode;
            orders.add(order);
        }
        order.qdsState = qdsState;
        return order;
    }

    /** Staff: publishes an app version whose downloadUrl serves the APK bytes. */
    public synchronized Map<String, Object> publish(int versionSeqNo, String versionName, byte[] apkBytes) {
        version = new HashMap<>();
        version.put("id", "VER-" + (++serial));
        version.put("appName", "QDS");
        version.put("versionSeqNo", versionSeqNo);
        version.put("versionName", versionName);
        version.put("hadForceUpdate", false);
        version.put("downloadUrl", url() + "apk/qds-" + versionSeqNo + ".apk");
        apk = apkBytes;
        return version;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static int number(Map<String, String> query, String key, int fallback) {
        String value = query.get(key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
