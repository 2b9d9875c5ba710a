/*
 * Starts a payment in two stages. First an order is created through S6Utils, using the role stored
 * on S602Helper. Then the order's cut flag decides whether the SDK pays directly through
 * Game602Sdk or the flow is handed to PayCenterView. onPay fills each missing order field with a
 * placeholder before building the order map. payAction turns price and count into the SDK's
 * total_fee string.
 */
package com.ma.s602.sdk.api.proxy.s602new;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.utils.ToastUtils;
import com.ma.s602.sdk.api.proxy.config.S602Helper;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IOrderCallback;
import com.ma.s602.sdk.connector.IPay;
import com.ma.s602.sdk.pay.PayCenterView;
import com.ma.s602.sdk.utils.S6Utils;
import com.ma.s602.sdk.utils.S6UtilsHelper;

import java.util.HashMap;
import java.util.Map;

public class S6PayProxy implements IPay {

    private Activity context;

    @Override
    public void onPay(final Activity activity, final S6PayInfo spayInfo) {
        context = activity;
        final S6RoleInfo s6RoleInfo = S602Helper.getInstance().getRoleInfo();
        // Without submitted role info only a toast appears and no order is created.
        if (s6RoleInfo == null) {
            ToastUtils.showText("角色信息为空，请重新提交角色信息！！！！");
        } else {
            String channel = S6UtilsHelper.getInstence().getChannel();
            String roleId = s6RoleInfo.getRoleId();
            String role_name = s6RoleInfo.getRoleName();
            String level = s6RoleInfo.getRoleLevel();
            String server_id = spayInfo.getServerId();
            String extParams = spayInfo.getExtParams();
            if(!TextUtils.isEmpty(extParams)){
                spayInfo.setExtParams(extParams);
            }
            // Null or empty role and server fields become the literal text "null", and an empty
            // channel becomes "_default_", so every map key carries a non-empty value.
            if(TextUtils.isEmpty(roleId)){
                roleId = "null";
            }
            if(TextUtils.isEmpty(role_name)){
                role_name = "null";
            }
            if(TextUtils.isEmpty(level)){
                level = "null";
            }
            if(TextUtils.isEmpty(server_id)){
                server_id = "null";
            }
            if(TextUtils.isEmpty(channel)){
                channel = "_default_";
            }
            Map<String, Object> map = new HashMap<>();
            map.put("role_id", roleId);
            map.put("role_name", role_name);
            map.put("level", level);
            map.put("server_id", server_id);
            map.put("version", channel);
            Log.e("string", "map=" + map);
            // The map sent with the order carries role_id, role_name, level, server_id and the
            // channel under the key "version".
            S6Utils.getInstance().createOrder(activity, spayInfo, map, new IOrderCallback() {
                @Override
                public void onResult(int code, S6PayInfo orderInfo) {
                    // Any non-zero code ends the flow silently, with no toast or retry.
                    if (code == 0) {//如果获取订单成功。则使用订单充值。
                        // A cut value of "0" pays through payAction and any other value opens
                        // PayCenterView. Both receive the original spayInfo; orderInfo is read
                        // only for this flag.
                        if(orderInfo.getCut().equals("0")){//不切量
                            payAction(spayInfo);
                        }else{//切量
                            PayCenterView.payInfo(activity,spayInfo);
                        }

                    }
                }
            });
        }

    }

    public void payAction(S6PayInfo spayInfo){
        // The pay info is stored on S602Helper before the SDK call.
        S602Helper.getInstance().setS6PayInfo(spayInfo);
        // For example, price 6.0 and count 2 give 12.0, times 100 gives 1200.0, sent as total_fee
        // "1200.0".
        float price_yuan = spayInfo.getProductPrice()*spayInfo.getProductCount();
        float price_value = 100.0f*price_yuan;
        String total_fee = "" + price_value;
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("subject", spayInfo.getProductDesc());
        hashMap.put("total_fee", total_fee);
        hashMap.put("game_sn", spayInfo.getS6OrderId());
        hashMap.put("game_param", spayInfo.getExtParams());
        Game602Sdk.getIntence().pay(hashMap);
    }
}
