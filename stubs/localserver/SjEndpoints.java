/*
 * Stand-in endpoints of the SJ server (/pay/getOrderId) and the CS master enter-data URL, part of
 * {@link localserver.LocalServer}. The order request must carry a valid signature: the public key
 * below matches the SJ config's test private key (SJ_PAY_PRIVATEKEY), and the app key is SJ_APPKEY.
 */
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SjEndpoints {

    static final String PAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZ0wBsZRNlojAP/W4m88C4uSoISov5DfxhgT1B5sbJKjyxYnjGZU4ZP8n4if8Q4oaGmnkRKhfYn75+fr0yKeQqAQTzsSdc9jeSJP0rfsFeDZsGs49nTE9fGa0U4YMHfUNDQ+FYmSzEzSrIsRBRQA9/Mu3XwG8ItLo9IkhV7OhGDwIDAQAB";
    static final String APP_KEY = "sj_test_app_key";
    /** The CS master data key (CSMasterEnterDataChannel.key). */
    static final String CS_SIGN_KEY = "YOUR_SIGN_KEY";
    /** Fields SJPay adds after signing. */
    private static final List<String> UNSIGNED = List.of("sign", "version", "device", "userip");

    private static final AtomicInteger orders = new AtomicInteger();

    private SjEndpoints() {
    }

    static void install(LocalServer server) {
        server.handle("/pay/getOrderId", SjEndpoints::getOrderId);
        server.handle("/csmaster/api", SjEndpoints::csMaster);
        System.setProperty("sj.server.url", server.url() + "/");
        System.setProperty("csmaster.url", server.url() + "/csmaster/api");
        com.cs.master.http.CSMasterHttp.URL_ENTER_DATA = server.url() + "/csmaster/api";
    }

    /** Answers state 1 with a new order id and an extension; a bad signature gets state 0. */
    private static LocalServer.Response getOrderId(LocalServer.Request request) {
        if (!verify(signData(request.params), request.param("sign"))) {
            return LocalServer.Response.json("{\"state\":0,\"data\":\"sign error\"}");
        }
        String orderId = "SJ" + System.currentTimeMillis() + orders.incrementAndGet();
        return LocalServer.Response.json("{\"state\":1,\"data\":{\"orderID\":\"" + orderId
                + "\",\"extension\":\"" + request.param("productID") + "|" + request.param("amount") + "\"}}");
    }

    /** The same string SJPay signs: sorted k=v without empty or "0" values, then the app key. */
    static String signData(Map<String, String> params) {
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String value = params.get(name);
            if (UNSIGNED.contains(name) || value == null || value.isEmpty() || value.equals("0")) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(name).append('=').append(value);
        }
        return sb + APP_KEY;
    }

    private static boolean verify(String data, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PAY_PUBLIC_KEY)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** do=enter_data: checks the MD5 sign over key, game, device, referer and time. */
    private static LocalServer.Response csMaster(LocalServer.Request request) {
        if (!"enter_data".equals(request.param("do"))) {
            return LocalServer.Response.json("{\"code\":0,\"msg\":\"unknown do\"}");
        }
        String expected = md5(CS_SIGN_KEY + request.param("game") + request.param("device_imei")
                + request.param("referer") + request.param("time"));
        if (!expected.equals(request.param("sign"))) {
            return LocalServer.Response.json("{\"code\":0,\"msg\":\"sign error\"}");
        }
        return LocalServer.Response.json("{\"code\":1,\"msg\":\"ok\"}");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
