package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the game's server, on this machine. It answers the SDK's mobile login, real-name
 * and anti-addiction posts, and points the SDK at itself through the "lg.api.base" property.
 * Settings: "gameserver.time" fixes its clock (epoch seconds); "gameserver.minor_seconds" is a
 * minor's daily play time (5400 by default).
 */
public class GameServer {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static HttpServer server;
    private static final Map<String, Boolean> adults = new HashMap<>();
    private static final Map<String, Long> firstPlay = new HashMap<>();

    /**
     * Starts once; a later start keeps the running server. The port of an earlier
     * "lg.api.base" is taken again, so the SDK's addresses stay right after a stop.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String base = System.getProperty("lg.api.base");
        int port = base == null ? 0 : Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        System.setProperty("lg.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static long now() {
        return Long.getLong("gameserver.time", System.currentTimeMillis() / 1000);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer;
        try {
            synchronized (GameServer.class) {
                answer = answer(exchange.getRequestURI().getPath(), form);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        int code = answer.optInt("error_code", -1);
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(code == 0 ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String openId = form.get("open_id");
        String token = form.get("token");
        boolean account = path.equals("/realname/account") || "ACCOUNT".equals(form.get("type"));
        String key = account ? openId : "device:" + form.get("device_id");
        JSONObject data = new JSONObject();
        switch (path) {
            case "/user/mobile/login":
                if ("BIND".equals(form.get("type"))) {
                    if (isEmpty(openId) || isEmpty(token)) {
                        return error(4, "参数错误");
                    }
                } else {
                    openId = UUID.randomUUID().toString().replace("-", "");
                }
                return ok(data.put("open_id", openId).put("token", UUID.randomUUID().toString()).put("login_type", "cloud_phone")
                        .put("is_identify_validated", adults.containsKey(openId)).put("is_adult", Boolean.TRUE.equals(adults.get(openId))));
            case "/realname/account":
                if (adults.containsKey(openId)) {
                    return error(40001, "该账号已经完成实名认证");
                }
                // fall through: the account is checked like a device
            case "/realname/device":
                Boolean adult = adultOf(String.valueOf(form.get("id_card")).toUpperCase());
                if (adult == null) {
                    return error(40002, "身份证号不合法");
                }
                adults.put(key, adult);
                return ok(data.put("identify_validated", true).put("adult", adult));
            case "/anti_addiction/query":
                long now = now();
                String day = key + "@" + now / 86400;
                firstPlay.putIfAbsent(day, now);
                long left = Long.getLong("gameserver.minor_seconds", 5400) - (now - firstPlay.get(day));
                return ok(data.put("enabled", true).put("server_time", now).put("vip", false).put("remain_time", Math.max(0, left)));
            default:
                return error(404, "not found");
        }
    }

    /**
     * Adult or not from the birth date in a valid ID number; null for an invalid number (format,
     * check digit of 18-digit numbers, or date).
     */
    private static Boolean adultOf(String id) {
        String birth;
        if (id.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
                return null;
            }
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Calendar adultDay = Calendar.getInstance();
        try {
            adultDay.setTime(format.parse(birth));
        } catch (ParseException e) {
            return null;
        }
        adultDay.add(Calendar.YEAR, 18);
        return adultDay.getTimeInMillis() <= now() * 1000;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("error_code", 0).put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_msg", msg);
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
