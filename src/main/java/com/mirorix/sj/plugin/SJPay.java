/*
 * Requests an order from the server for a purchase and then hands the purchase to the loaded pay
 * plugin. init must run first: it takes the type-2 plugin from PluginFactory, or SimpleDefaultPay
 * when none loads, and creates the loading dialog on SJSDK's context. pay shows that dialog,
 * builds request fields from SJSDK session values and the SJPayParams, and signs them with RSA
 * over getSignData's sorted string plus the app key. It then posts the fields to /pay/getOrderId.
 * A reply with state 1 that parses sets the order ID and extension on the params and calls the
 * plugin. Any other reply, or a network error, hides the dialog and reports code 13 through
 * SJSDK.onPayResult.
 */
package com.mirorix.sj.plugin;

import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.RetrofitManager.KTBaseResponseModel;
import com.mirorix.sj.RetrofitManager.KTCSNetResponse;
import com.mirorix.sj.RetrofitManager.KTCSNetWorkManager;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.callinterface.IPay;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.pluginimpl.SimpleDefaultPay;
import com.mirorix.sj.utils.RSASignature;
import com.mirorix.sj.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SJPay {

    private static SJPay instance;
    private IPay payPlugin;
    /**
     * Stays true when PluginFactory supplies a plugin and is cleared when SimpleDefaultPay stands
     * in.
     */
    private boolean isSup = true;
    private LoadingDialog loadingDialog = null;
    private final String TAG = "SJPay";

    private SJPay() {
    }

    public static SJPay getInstance() {
        if (instance == null) {
            instance = new SJPay();
        }
        return instance;
    }

    // Builds the sorted key=value string to sign, skipping "sign" and empty or "0" values.
    private String getSignData(Map<String, String> paramsMap) {
        StringBuffer paramsData = new StringBuffer();
        List<String> paramsName = new ArrayList<String>(paramsMap.keySet());
        Collections.sort(paramsName);
        // index counts every key, skipped ones included, so only the first sorted key is written
        // without a leading '&'. If that first key is skipped, the result starts with '&', which
        // is stripped below. Example: amount="0", appid="12", ext="x". amount is dropped, appid
        // gives "&appid=12", ext adds "&ext=x", and stripping yields "appid=12&ext=x".
        int index = 0;
        for (String name : paramsName) {
            ++index;
            if ("sign".equals(name)) {
                continue;
            }
            String value = paramsMap.get(name);
            // Null, empty and "0" values are left out of the signed string, yet they remain in the
            // map that pay sends.
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (value.equals("0")) {
                continue;
            }
            paramsData.append((index == 1 ? "" : "&") + name + "=" + value);
        }
        String signData = paramsData.toString();
        if (signData.startsWith("&")) {
            signData = signData.substring(1);
        }
        // trim removes whitespace only at the ends of the joined string; the values themselves are
        // neither trimmed nor encoded.
        return signData.trim();
    }
    public void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void init() {
        // This is the only place payPlugin is set. After init it is never null, so isSupport
        // returns false, and pay returns without doing anything, only before init has run.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
            isSup = false;
        }
        // The dialog is created once and reused by later init calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(SJSDK.getInstance().getContext());
        }
    }

    public boolean isSupport(String functionName) {
        Log.i("SJSDK", "pay:::::::::::::::::::::::payPlugin::::::::::::::::2" + payPlugin);
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod(functionName);
    }

    public void pay(final SJPayParams data) {
        if (payPlugin == null) {
            return;
        }
        showDialog();
        Log.i("SJSDK", "SJPayParams=" + data.toString());

        Log.i("SJSDK", "pay time2" + System.currentTimeMillis());
        // This thread hides the dialog about three seconds after pay starts, whatever the order
        // request does. The failure paths below also hide it, possibly sooner.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hideDialog();
                Log.i("SJSDK", "pay time3" + System.currentTimeMillis());
            }
        }).start();
        Map<String, String> params = new HashMap<String, String>();
        params.put("pchannel", SJSDK.getInstance().getPChannel());
        params.put("appid", SJSDK.getInstance().getAppID()+"");
        String appKey = SJSDK.getInstance().getAppKey();
        params.put("uid", SJSDK.getInstance().getSjUserID());
        params.put("sdkuid", SJSDK.getInstance().getSDKUserID());
        params.put("productID", data.getProductId());
        params.put("productName", data.getProductName());
        params.put("productDesc", data.getProductDesc());
        // The price is cast to int, which drops any fraction: 6.99 becomes "6".
        params.put("amount", ((int) data.getPrice()) + "");
        params.put("roleID", data.getRoleId());
        params.put("roleName", data.getRoleName());
        params.put("zoneID",data.getZoneId());
        params.put("serverID", data.getServerId());
        params.put("serverName", data.getServerName());
        params.put("ext", data.getExtension());
        
        // getPChannel() must be non-null here; otherwise equals throws before any request is sent.
        if (SJSDK.getInstance().getPChannel().equals("dangle")) {
            params.put("sj_ext", SJSDK.getInstance().getSdkToken());
        }else{
            params.put("sj_ext", SJSDK.getInstance().getSjExtension());
        }
        // The app key is appended directly after the last pair with no separator, for example
        // "appid=12&ext=x" followed by the key.
        String signData = getSignData(params) + appKey;
        String sign = RSASignature.sign(signData, SJSDK.getInstance().getPrivateKey(), "UTF-8");
        // sign, version, device and userip are added after signing, so they travel with the
        // request but are not covered by the signature.
        params.put("sign", sign);
        params.put("version", SJSDK.getInstance().getVersion());
        params.put("device", MiroRixDeviceUtil.getDeviceID(SJSDK.getInstance().getContext()));
        params.put("userip", SJSDK.getInstance().getNetIP());

        KTCSNetWorkManager.getnet().sendRequests("/pay/getOrderId", params, new KTCSNetResponse() {
            @Override
            public void onNetResponse(KTBaseResponseModel netData) {
                Log.d("SJPay", netData.toString());
                if (netData.getState() == 1) {
                    try {
                        JSONObject json = new JSONObject(netData.getData());
                        String orderID;
                        String version = SJSDK.getInstance().getVersion();
                        // With a non-empty version, an orderID of "A100" and a version of "1.2"
                        // give "A100#1.2". In this branch getString throws if orderID is absent,
                        // whereas the no-version branch uses optString and gets an empty string
                        // instead.
                        if (version != null && !version.equals("")) {
                            orderID = json.getString("orderID") + "#" + version;
                        } else {
                            orderID = json.optString("orderID");
                        }
                        // A missing extension field throws here. Like a JSON parse error or an
                        // exception from the plugin's pay, that ends in the catch below, which
                        // hides the dialog and reports failure.
                        String sj_extension = json.getString("extension");

                        data.setOrderID(orderID);
                        data.setSj_extension(sj_extension);
                        payPlugin.pay(data);
                    } catch (Exception e) {
                        hideDialog();
                        SJSDK.getInstance().onPayResult(13, "pay fail Exception =" + e);
                        e.printStackTrace();
                    }
                } else {
                    hideDialog();
                    SJSDK.getInstance().onPayResult(13, "pay fail state =" + netData.getState());
                }
            }
            @Override
            public void onNetResponseErr(String err) {
                // A transport failure is reported with the same result code as a rejected order,
                // so callers can tell the two apart only by the message.
                Log.d("SJSDK", "auth failed. the error is " + err);
                hideDialog();
                SJSDK.getInstance().onPayResult(13, "pay fail because of net error");
            }
        });


    }

    public void showDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

}
