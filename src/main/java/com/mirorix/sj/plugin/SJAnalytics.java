/*
 * Loads the analytics plugins named in the asset SJ_plugin_config.xml and fans every analytics
 * call out to all of them. init parses the XML for plugin entries of type 5 and instantiates each
 * named class by reflection. The instances are kept in one list owned by a lazily created,
 * synchronised singleton. Every other public method logs its arguments and then calls the same
 * method on each loaded plugin in load order, so until init has loaded something those methods do
 * nothing.
 */
package com.mirorix.sj.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.mirorix.sj.callinterface.IAnalytics;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.SDKTools;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SJAnalytics  {

    private final String TAG = SJAnalytics.class.getSimpleName();

    /**
     * Only init adds to this list, and each further init call appends a new set of instances, so
     * calling init twice would deliver every event twice.
     */
    private List<IAnalytics> mPluginsList = null;
    private static SJAnalytics instance = null;


    public static synchronized SJAnalytics getInstance() {
        if (instance == null) {
            instance = new SJAnalytics();
        }
        return instance;
    }

    private SJAnalytics() {
        mPluginsList = new ArrayList<IAnalytics>(1);
    }


    // Collects the names of analytics plugins (type 5) declared in the plugin config XML.
    private  ArrayList<String> parseXmlByType(String xmlStr,int pluginType) {
        ArrayList<String> pluginNamesList = new ArrayList<String>(1);
        XmlPullParser pullParser = Xml.newPullParser();

        try {
            // If xmlStr is null, the StringReader constructor throws; that lands in the catch
            // below and yields an empty list.
            pullParser.setInput(new StringReader(xmlStr));
            int eventCode = pullParser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        if ("plugin".equals(pullParser.getName())) {
                            // A plugin tag without a numeric type attribute makes Integer.valueOf
                            // throw. Parsing then stops, and only the names gathered before that
                            // tag are returned.
                            int type = Integer.valueOf(pullParser.getAttributeValue(null, "type"));
                            if (5 == type) {
                                String pluginName = pullParser.getAttributeValue(null, "name");
                                pluginNamesList.add(pluginName);
                                // The pluginType argument appears only in this log line; the
                                // filter above compares against the literal 5.
                                Log.d("SJSDK", "Curr Supported Plugin: " + pluginType + "; name:" + pluginName);
                            }
                        }
                        break;
                }
                eventCode = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Xml Parsed Failed!");
        }

        return pluginNamesList;
    }

    public void init(Context context) {
        Log.d(TAG, "SJAnalytics init");
        String configStr = SDKTools.getAssetConfigs(context, "SJ_plugin_config.xml");
        ArrayList<String> pluginNames = parseXmlByType(configStr,5);
        // An empty list covers two cases: a config with no type-5 plugins, and a config that could
        // not be read or parsed.
        if (pluginNames.isEmpty()) {
            Log.d(TAG, "The config of the SJSDK is not contains plugin");
            return;
        }

        try {
            for (String pluginName : pluginNames) {
                Log.d(TAG, "load plugin, pluginName:" +pluginName);
                // Each named class must declare a constructor taking an Activity. It is called
                // with SJSDK's context, so that context has to be an Activity instance for
                // newInstance to succeed.
                Class<?> clazz = Class.forName(pluginName);
                Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class);
                IAnalytics plugin = (IAnalytics) constructor.newInstance(SJSDK.getInstance().getContext());
                mPluginsList.add(plugin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onPause(Context context) {
        Log.d(TAG,"SJAnalytics OnPause");
        // Plugins are called in load order. There is no catch here, so an exception from one
        // plugin skips the rest and propagates to the caller.
        for (IAnalytics p : mPluginsList) {
            p.onPause(context);
        }
    }

    public void onResume(Context context) {
        Log.d(TAG,"SJAnalytics OnResumt");
        for (IAnalytics p : mPluginsList) {
            p.onResume(context);
        }
    }




    public void setLoginSuccess( Context context ,  String userID) {
        Log.d(TAG,"SJAnalytics setLoginSuccess userId:" + userID);
        for (IAnalytics p : mPluginsList) {
            p.setLoginSuccess(context,userID);
        }
    }

    public void setRegister( Context context, String userID, String serverID, boolean result) {
        Log.d(TAG,"SJAnalytics setRegister userId:" + userID + " method:" + serverID +" isSuccess:" + result);
        for (IAnalytics p : mPluginsList) {
            p.setRegister(context,userID,serverID,result);
        }
    }

    public void setEvent( Context context,  String eventName,  String eventContent) {
        Log.d(TAG,"SJAnalytics setEvent eventName:" + eventName + " eventContent:" + eventContent);
        for (IAnalytics p : mPluginsList) {
            p.setEvent(context,eventName,eventContent);
        }
    }

    public void setPayment( Context context,  String tn,  String productID, String productName, String productDesc, String currencyAmount,  String currencyTypeStr, String payChannel, String extra) {
        Log.d(TAG,"SJAnalytics setPayment orderId:" + tn + " paymentType:" + productID
                +" currencyType:" + productName
                +" currencyAmount:" + productDesc
                +" productId:" + currencyAmount
                +" productName:" + currencyTypeStr
                +" productDesc:" + payChannel
                + "productNum:"+ extra);
        for (IAnalytics p : mPluginsList) {
            // All eight values are passed through unchanged and in the same order to every plugin.
            p.setPayment(context,tn,productID,productName,productDesc,currencyAmount,currencyTypeStr,payChannel,extra);
        }
    }

    public void setOrder( Context context, String tn,  String productID, String virtualCurrencyAmount) {
        Log.d(TAG,"SJAnalytics setOrder orderId:" + tn + " currencyType:" + productID + " currencyAmount:" + virtualCurrencyAmount);
        for (IAnalytics p : mPluginsList) {
            p.setOrder(context,tn,productID,virtualCurrencyAmount);
        }
    }

    public void setAdjustPayEvent( Context context, String event, double argument, String currency) {
        Log.d(TAG,"SJAnalytics setEvent eventName:" + event + " price:" + argument + " Currency:" + currency);
        for (IAnalytics p : mPluginsList) {
            // The price is forwarded as a double without rounding, unlike SJPay.pay, which sends a
            // whole-number amount.
            p.setAdjustPayEvent(context,event,argument,currency);
        }
    }

}
