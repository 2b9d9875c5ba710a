/*
 * Walks through the analytics library and prints what it produces. It calls init, onEvent and
 * setPayment, then polls until the local server holds three /kt/analytics records (booting, track
 * and payment) or 10 s pass. It prints those records and the IP lookup, cleans the payment record
 * on the receiving side, and builds one SkuldLog line with the record count.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mirorix.ktanalytics.KTAnalysis;
import com.quanelin.skuld.sdk.SkuldLog;
import com.quanelin.skuld.sdk.data.DataSuffix;
import com.quanelin.skuld.sdk.model.ModelConstant;
import com.quanelin.skuld.sdk.tools.FastJSONConvert;

import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start of the analytics library: events posted to the local server, one record cleaned, a log line. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {

    @Test
    public void run() throws Exception {
        LocalServer server = LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        KTAnalysis kt = KTAnalysis.getInstance();
        kt.init(app, "a1", "gp");
        // null is passed for the two trailing arguments; KTAnalysisTest passes "ignored" there and
        // expects them not to reach the chain.
        kt.onEvent("level_up", "r1", "s2", null, null);
        kt.setPayment(app, "alipay", "42", "s2", "r1", "x7", "6");

        List<LocalServer.Request> received = server.received("/kt/analytics");
        // Three is the booting record from init plus one record each from onEvent and setPayment.
        // Each round idles the main looper and re-reads the list; after 10 s it prints whatever
        // has arrived.
        for (long end = System.currentTimeMillis() + 10000; received.size() < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            received = server.received("/kt/analytics");
        }
        System.out.println("== the KT analytics server received " + received.size() + " records:");
        for (LocalServer.Request r : received) {
            System.out.println(r.method + " " + r.path + " " + r.body);
        }
        // get(0) throws IndexOutOfBoundsException if no /kt/ip request was received.
        System.out.println("== the IP lookup answered: " + server.received("/kt/ip").size() + " request(s) from " + server.received("/kt/ip").get(0).remoteAddress);

        for (LocalServer.Request r : received) {
            // The payment record is found by its category text "event_role" in the raw body,
            // before any parsing.
            if (r.body.contains("\"event_role\"")) {
                System.out.println("== the payment record cleaned (receiver side):");
                // The record inside jsonStr is what the role model cleans, as in KTAnalysisTest.
                System.out.println(ModelConstant.EVENT_ROLE_CLEAN.cleansing(JSON.parseObject(r.body).getJSONObject("jsonStr")).toJSONString());
            }
        }

        System.out.println("== a SkuldLog line:");
        // The count goes in as an _I field, so the line's msg holds records_i.
        System.out.println(SkuldLog.runLog("a1", "pay", "setPayment", FastJSONConvert.JSON_CONVERT)
                .info(SkuldLog.AbstractMsg.map().put("records", DataSuffix._I, received.size())));
    }
}
