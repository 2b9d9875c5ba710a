/*
 * Stand-in endpoints of the 602 game server, part of {@link localserver.LocalServer}: the UrlUtils
 * paths that HttpUtils posts to, the pages the SDK's web views load and the exit dialog's picture.
 * Accounts, tokens, SMS codes, binds, roles and orders are kept in memory and every answer is
 * computed from them and the request.
 * JSON answers use the envelope {"code":1,"msg":"...","data":...}; code 1 is success, code 2 a taken
 * user name, code 0 any other refusal.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class Game602Endpoints {

    private static final class Account {
        String userId, userName, password = "", mobile = "", trueName = "", idCard = "";
        final Map<String, String> role = new LinkedHashMap<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Random RANDOM = new Random();
    private static final Object LOCK = new Object();
    private static final Map<String, Account> accounts = new LinkedHashMap<>(); // by user name
    private static final Map<String, Account> tokens = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new LinkedHashMap<>(); // mobile -> last code sent
    private static final Map<String, String> channels = new LinkedHashMap<>(); // device -> uid#suid
    private static String notice = "欢迎来到602游戏！新服开启，登录即可领取新手礼包。";
    private static String base;
    private static int nextId = 1001;
    private static final byte[] EXIT_PICTURE = solidPng(400, 200, 0xF57C00); // the exit dialog's picture


    private Game602Endpoints() {
    }

    /** The SMS code last sent to the phone (what the phone would receive), or "" if none. */
    public static String smsCode(String mobile) {
        synchronized (LOCK) {
            String code = smsCodes.get(mobile);
            return code == null ? "" : code;
        }
    }

    /** Sets the game notice shown after login; null or "" means there is none. */
    public static void setNotice(String text) {
        synchronized (LOCK) {
            notice = text;
        }
    }

    static void install(LocalServer server) {
        base = server.url() + "/";
        System.setProperty("game602.base.url", base);

        // channel match and logs
        on(server, "match/uid", r -> {
            channels.put(r.param("deviceId"), r.param("uid") + "#" + r.param("suid"));
            return ok(map("uid", r.param("uid"), "suid", r.param("suid")));
        });
        on(server, "api/log_role", r -> {
            Account a = session(r);
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            if (r.param("role_id").isEmpty() || r.param("server_id").isEmpty()) {
                return fail("角色信息不完整");
            }
            for (String k : new String[]{"role_id", "role_name", "level", "server_id"}) {
                a.role.put(k, r.param(k));
            }
            return ok(null);
        });
        on(server, "log/appExit", r -> ok(map("key", base + "img/exit.png",
                "value", base + "page/more?game_id=" + r.param("game_id"))));
        on(server, "img/exit.png", r -> new LocalServer.Response(200, "image/png", EXIT_PICTURE));

        // accounts
        on(server, "user/createAccountByRand", r -> ok(map("user_name", freeName(), "password", randomDigits(8))));
        on(server, "ios/user/signUpByUserName", r -> {
            String name = r.param("user_name").trim();
            String password = r.param("password");
            if (name.isEmpty() || password.isEmpty()) {
                return fail("账号或密码为空");
            }
            if (accounts.containsKey(name)) {
                return json(2, "此账号已注册", null);
            }
            if (password.length() < 6) {
                return fail("密码格式有误（至少6位）");
            }
            Account a = newAccount(name);
            a.password = password;
            return login(a);
        });
        on(server, "user/loginByPassword", r -> {
            Account a = byNameOrMobile(r.param("mobile").trim());
            String password = r.param("password");
            if (a == null || password.isEmpty()
                    || !(password.equals(a.password) || password.equals(a.userId))) {
                return fail("账号或密码错误");
            }
            return login(a);
        });
        on(server, "sms/send", r -> {
            String mobile = r.param("mobile");
            if (!mobile.matches("^1[3-9]\\d{9}$")) {
                return fail("手机号码有误");
            }
            smsCodes.put(mobile, randomDigits(6));
            return ok(null);
        });
        on(server, "user/signUpByMobile", r -> {
            String mobile = r.param("mobile");
            if (!checkSms(mobile, r.param("code"))) {
                return fail("验证码错误");
            }
            Account a = byNameOrMobile(mobile);
            if (a == null) {
                a = newAccount(mobile);
                a.mobile = mobile;
            }
            return login(a);
        });
        on(server, "user/loginByToken", r -> {
            Account a = session(r);
            return a == null ? fail("登录已失效，请重新登录") : ok(user(a, r.param("login_token")));
        });
        on(server, "user/getUserInfoByToken", r -> {
            Account a = session(r);
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            String id = a.idCard.isEmpty() ? "" : a.idCard.substring(0, 6) + "********" + a.idCard.substring(14);
            return ok(map("user_name", a.userName, "mobile", a.mobile,
                    "is_set_password", a.password.isEmpty() ? 0 : 1,
                    "fcm", a.idCard.isEmpty() ? "1" : "0", "idcard", id, "truename", a.trueName));
        });
        on(server, "user/setPassword", r -> {
            Account a = session(r);
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            if (!a.password.isEmpty()) {
                return fail("已设置过密码，请修改密码");
            }
            if (r.param("password").length() < 6) {
                return fail("密码格式有误（至少6位）");
            }
            a.password = r.param("password");
            return ok(null);
        });
        on(server, "user/modifyPassword", r -> {
            Account a = session(r);
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            if (a.password.isEmpty() || !a.password.equals(r.param("old_password"))) {
                return fail("原密码错误");
            }
            if (r.param("new_password").length() < 6) {
                return fail("密码格式有误（至少6位）");
            }
            a.password = r.param("new_password");
            return ok(null);
        });
        on(server, "user/mobileBind", r -> {
            Account a = session(r);
            String mobile = r.param("mobile");
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            Account other = byNameOrMobile(mobile);
            if (other != null && other != a) {
                return fail("该手机号已绑定其他账号");
            }
            if (!checkSms(mobile, r.param("code"))) {
                return fail("验证码错误");
            }
            a.mobile = mobile;
            return ok(null);
        });
        on(server, "user/bindIdCard", r -> {
            Account a = session(r);
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            if (!a.idCard.isEmpty()) {
                return fail("已实名认证");
            }
            String name = r.param("truename").trim();
            String id = r.param("idcard").trim().toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,}") || !idCardValid(id)) {
                return fail("姓名或身份证号码有误");
            }
            a.trueName = name;
            a.idCard = id;
            return ok(null);
        });

        // float menu, notice, messages
        on(server, "index/indexIconList", r -> {
            Account a = session(r);
            if (a == null) {
                return fail("登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            list.add(map("title", "公告", "data", map("uri", base + "page/announcement?{login_token}&{game_id}")));
            list.add(map("title", "礼包", "data", map("uri", base + "page/gift?{login_token}&{game_id}")));
            list.add(map("title", "客服", "data", map()));
            list.add(map("title", "账号", "data", map()));
            // 未成年提醒 on the gift icon for a verified player under 18
            return ok(map("list", list, "child_show", isMinor(a.idCard) ? 1 : 0));
        });
        on(server, "activity/gamenews", r -> ok(map("url",
                notice == null || notice.isEmpty() ? "" : base + "page/notice?game_id=" + r.param("game_id"))));
        on(server, "index/newMessage", r -> ok(map("count", notice == null || notice.isEmpty() ? 0 : 1)));

        // pay
        on(server, "order/payCenter", r -> {
            Account a = session(r);
            double fee;
            try {
                fee = Double.parseDouble(r.param("total_fee"));
            } catch (NumberFormatException e) {
                fee = 0;
            }
            if (a == null || fee <= 0 || r.param("game_sn").isEmpty()) {
                return page("支付参数错误", "<p>订单信息不完整，请返回游戏重新下单。</p>"
                        + "<button onclick=\"AndroidObject.closeView()\">返回</button>");
            }
            String orderId = "602" + System.currentTimeMillis() + (nextId++);
            a.orders.add(map("order_id", orderId, "game_sn", r.param("game_sn"), "subject", r.param("subject"),
                    "total_fee", r.param("total_fee"), "game_id", r.param("game_id"), "status", "待支付"));
            String q = "order_id=" + orderId + "&total_fee=" + r.param("total_fee");
            return page("支付", "<p>商品：" + esc(r.param("subject")) + "</p><p>金额：" + esc(r.param("total_fee"))
                    + " 元</p><p>订单号：" + orderId + "</p>"
                    + "<p><a href=\"weixin://wap/pay?" + q + "\">微信支付</a></p>"
                    + "<p><a href=\"alipays://platformapi/startapp?" + q + "\">支付宝</a></p>"
                    + "<p><a href=\"" + base + "order/alipay?" + q + "\">支付宝网页支付</a></p>"
                    + "<button onclick=\"AndroidObject.paySuccess_V2()\">支付完成</button>");
        });
        on(server, "order/alipay", r -> page("支付宝", "<p>订单号：" + esc(r.param("order_id"))
                + "</p><p>金额：" + esc(r.param("total_fee")) + " 元</p>"));
        on(server, "order/cancel", r -> page("支付取消", "<p>支付已取消，可返回游戏重新下单。</p>"
                + "<button onclick=\"AndroidObject.closeView()\">返回游戏</button>"));
        on(server, "order/orderList", r -> {
            Account a = session(r);
            if (a == null) {
                return page("我的订单", "<p>登录已失效，请重新登录</p>");
            }
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> o : a.orders) {
                if (o.get("game_id").equals(r.param("game_id"))) {
                    b.append("<li>").append(esc((String) o.get("subject"))).append(" ").append(esc((String) o.get("total_fee")))
                            .append(" 元 ").append(o.get("status")).append(" ").append(o.get("order_id"))
                            .append(" <button onclick=\"AndroidObject.copyOrder('").append(o.get("order_id"))
                            .append("')\">复制</button></li>");
                }
            }
            return page("我的订单", b.length() == 0 ? "<p>暂无订单</p>" : "<ul>" + b + "</ul>");
        });

        // plain pages
        on(server, "agreement", r -> page("用户协议", "<p>欢迎使用602游戏服务。注册即表示同意本协议。</p>"));
        on(server, "user/resetPassword", r -> page("找回密码",
                "<p>已绑定手机的账号可用手机号登录后修改密码，其他账号请联系客服。</p>"));
        on(server, "contact/index", r -> page("客服", "<p>客服电话：400-000-0000</p>"
                + "<button onclick=\"AndroidObject.callNumber('4000000000')\">拨打电话</button>"
                + "<p>客服QQ：6020000</p><button onclick=\"AndroidObject.copyText('6020000')\">复制</button>"));
        on(server, "page/notice", r -> page("公告", "<p>" + esc(notice == null ? "" : notice) + "</p>"));
        on(server, "page/announcement", r -> page("公告", session(r) == null ? "<p>登录已失效，请重新登录</p>"
                : "<p>" + esc(notice == null || notice.isEmpty() ? "暂无公告" : notice) + "</p>"));
        on(server, "page/gift", r -> {
            Account a = session(r);
            if (a == null) {
                return page("礼包", "<p>登录已失效，请重新登录</p>");
            }
            String code = "LB" + r.param("game_id") + a.userId;
            return page("礼包", "<p>新手礼包：" + code + "</p><button onclick=\"AndroidObject.copyText('"
                    + code + "')\">复制</button>");
        });
        on(server, "page/more", r -> page("更多游戏", "<p>感谢游玩，更多游戏敬请期待。</p>"));
    }

    // ---- helpers ----

    private static void on(LocalServer server, String path, LocalServer.Handler handler) {
        server.handle("/" + path, r -> {
            synchronized (LOCK) {
                return handler.handle(r);
            }
        });
    }

    private static LocalServer.Response json(int code, String msg, Object data) {
        return LocalServer.Response.json(GSON.toJson(map("code", code, "msg", msg, "data", data)));
    }

    private static LocalServer.Response ok(Object data) {
        return json(1, "成功", data);
    }

    private static LocalServer.Response fail(String msg) {
        return json(0, msg, null);
    }

    private static LocalServer.Response page(String title, String body) {
        return LocalServer.Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A PNG of one colour. */
    private static byte[] solidPng(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    private static String freeName() {
        String name;
        do {
            name = "g602" + randomDigits(6);
        } while (accounts.containsKey(name));
        return name;
    }

    private static Account newAccount(String name) {
        Account a = new Account();
        a.userId = String.valueOf(nextId++);
        a.userName = name;
        accounts.put(name, a);
        return a;
    }

    private static Account byNameOrMobile(String nameOrMobile) {
        Account a = accounts.get(nameOrMobile);
        if (a == null && !nameOrMobile.isEmpty()) {
            for (Account each : accounts.values()) {
                if (nameOrMobile.equals(each.mobile)) {
                    return each;
                }
            }
        }
        return a;
    }

    /** The account of the request's login_token; when the request names a user_id it must match. */
    private static Account session(LocalServer.Request r) {
        Account a = tokens.get(r.param("login_token"));
        if (a == null || (!r.param("user_id").isEmpty() && !r.param("user_id").equals(a.userId))) {
            return null;
        }
        return a;
    }

    /** A new token for each login; earlier tokens of the account stay valid. */
    private static LocalServer.Response login(Account a) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, a);
        return ok(user(a, token));
    }

    private static Map<String, Object> user(Account a, String token) {
        return map("user_id", a.userId, "user_name", a.userName, "login_token", token, "mobile", a.mobile);
    }

    /** A code is used once. */
    private static boolean checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** 18 characters: a valid birth date and the GB 11643 check character. */
    private static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isMinor(String id) {
        return !id.isEmpty() && java.time.LocalDate.parse(id.substring(6, 14),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusYears(18).isAfter(java.time.LocalDate.now());
    }
}
