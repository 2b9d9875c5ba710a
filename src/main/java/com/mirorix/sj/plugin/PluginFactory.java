package com.mirorix.sj.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.SDKTools;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the plugin list (SJ_plugin_config.xml) and the SJ config (SJ_developer_config.properties)
 * from assets, and creates a plugin by its type.
 */
public class PluginFactory {

    private static final String TAG = "PluginFactory";
    private static PluginFactory instance;
    // plugin type -> class name
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    /**
     * Created on the first getInstance call and kept from then on.
     */
    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        String xml = SDKTools.getAssetConfigs(context, "SJ_plugin_config.xml");
        // A missing or unreadable file leaves the list empty, so every initPlugin call returns
        // null. Reloading replaces the previous list.
        supportedPlugins = xml == null ? new HashMap<Integer, String>() : parsePlugins(xml);
    }

    // Same rule as SJAnalytics: a plugin tag without a numeric type stops the parse, keeping the
    // plugins found before it.
    static Map<Integer, String> parsePlugins(String xml) {
        Map<Integer, String> plugins = new HashMap<Integer, String>();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    int type = Integer.valueOf(parser.getAttributeValue(null, "type"));
                    String name = parser.getAttributeValue(null, "name");
                    // A repeated type replaces the earlier entry, so the last tag wins. A tag
                    // without a name maps to null, which initPlugin treats as not configured.
                    plugins.put(type, name);
                    Log.d(TAG, "Curr Supported Plugin: " + type + "; name:" + name);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Xml Parsed Failed!");
        }
        return plugins;
    }

    public SJSDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        String configs = SDKTools.getAssetConfigs(context, "SJ_developer_config.properties");
        // A missing file gives empty params, so every key reads as "", 0 or false. A load error
        // keeps the lines read before it.
        if (configs != null) {
            try {
                properties.load(new StringReader(configs));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new SJSDKParams(properties);
    }

    /**
     * Creates the plugin of the type with its (Activity) constructor and the SJ SDK's activity;
     * null when none is configured or it cannot be created.
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            Log.d(TAG, "The config of the SJSDK is not support plugin type:" + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            // The class must declare a constructor that takes a single Activity, or this returns
            // null. The activity passed is whatever SJSDK.init stored.
            return clazz.getDeclaredConstructor(Activity.class).newInstance(SJSDK.getInstance().getContext());
        } catch (Exception e) {
            // Any failure, including an exception thrown by the constructor, gives null.
            e.printStackTrace();
            return null;
        }
    }
}
