/* Stand-in endpoints of the KT analytics endpoint and the IP lookup, part of {@link localserver.LocalServer}. */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class KtEndpoints {

    static final String ANALYTICS = "/kt/analytics";
    static final String IP = "/kt/ip";

    private KtEndpoints() {
    }

    static void install(LocalServer server) {
        // Every post is kept by LocalServer (received(ANALYTICS)); a record needs gid and jsonStr.
        server.handle(ANALYTICS, request -> {
            JSONObject record;
            try {
                record = JSON.parseObject(request.body);
            } catch (RuntimeException e) {
                record = null;
            }
            boolean ok = record != null && record.getString("gid") != null && record.get("jsonStr") != null;
            return LocalServer.Response.json(ok ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":1,\"msg\":\"bad record\"}");
        });
        // Answers the caller's own address, as a public-IP lookup does.
        server.handle(IP, request -> LocalServer.Response.text(request.remoteAddress));
        System.setProperty("kt.analytics.url", server.url() + ANALYTICS);
        System.setProperty("kt.ip.url", server.url() + IP);
    }
}
