/*
 * Builds structured log lines as JSON strings. A factory picks the log type (heartbeat, monitoring
 * or run) and fixes app, module, function and type in a shared field map. Each level method then
 * adds a timestamp, the level and, when given, a message map, and hands the result to the supplied
 * JSONConvert. Messages are built separately through AbstractMsg: either a single text under msg_s
 * or a MsgMap whose keys carry a DataSuffix and whose values are checked against it.
 */
package com.quanelin.skuld.sdk;

import com.quanelin.skuld.sdk.data.DataSuffix;
import com.quanelin.skuld.sdk.tools.DateTimeTools;
import com.quanelin.skuld.sdk.tools.MapBuilders;
import com.quanelin.skuld.sdk.tools.Preconditions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class SkuldLog implements Serializable {

    private static final long serialVersionUID = 2153420082856386507L;
    private static final String HEARTBEAT_LOG = "heartbeat_log";
    private static final String MONITORING_LOG = "monitoring_log";
    private static final String RUN_LOG = "run_log";
    /**
     * Fields shared by every line this instance produces; the keys carry the _s suffix that
     * DataSuffix._S defines.
     */
    private Map<String, Object> map = new HashMap<>();
    private JSONConvert jsonConvert;

    /**
     * All five arguments are null-checked before the map is filled.
     */
    private SkuldLog(String app, String module, String function, String type, JSONConvert jsonConvert) {
        Preconditions.checkNotNull(app, "app is null");
        Preconditions.checkNotNull(module, "module is null");
        Preconditions.checkNotNull(function, "function is null");
        Preconditions.checkNotNull(type, "type is null");
        Preconditions.checkNotNull(jsonConvert, "jsonConvert is null");
        map.put("app_s", app);
        map.put("module_s", module);
        map.put("function_s", function);
        map.put("type_s", type);
        this.jsonConvert = jsonConvert;
    }

    public static SkuldLog heartbeatLog(String app, String module, String function, JSONConvert jsonConvert) {
        return new SkuldLog(app, module, function, HEARTBEAT_LOG, jsonConvert);
    }

    public static SkuldLog monitoringLog(String app, String module, String function, JSONConvert jsonConvert) {
        return new SkuldLog(app, module, function, MONITORING_LOG, jsonConvert);
    }

    public static SkuldLog runLog(String app, String module, String function, JSONConvert jsonConvert) {
        return new SkuldLog(app, module, function, RUN_LOG, jsonConvert);
    }

    private String toLog(String level) {
        return toLog(level, null);
    }

    /**
     * Adds data_millis (current Unix milliseconds) and level_s on top of the fixed fields, plus
     * the message map under msg when one is given; heartbeat passes null, so its line has no msg
     * key.
     */
    private String toLog(String level, AbstractMsg abstractMsg) {
        MapBuilders mapBuilders = MapBuilders.builder(this.map).put("data_millis", DateTimeTools.nowUnixMillis())
                .put("level_s", level);
        if (abstractMsg != null) {
            mapBuilders = mapBuilders.put("msg", abstractMsg.map);
        }
        return this.jsonConvert.toJSONString(mapBuilders.map());
    }

    /**
     * DEBUG 级别的日志
     *
     * @param abstractMsg
     */
    public String debug(AbstractMsg abstractMsg) {
        return toLog("debug", abstractMsg);
    }

    /**
     * ERROR 级别的日志
     *
     * @param abstractMsg
     */
    public String error(AbstractMsg abstractMsg) {
        return toLog("error", abstractMsg);
    }

    /**
     * A heartbeat line carries only the fixed fields, the timestamp and level heartbeat, with no
     * message.
     */
    public String heartbeat() {
        return toLog("heartbeat");
    }

    /**
     * INFO 级别的日志
     *
     * @param abstractMsg
     */
    public String info(AbstractMsg abstractMsg) {
        return toLog("info", abstractMsg);
    }

    /**
     * WARN 级别的日志
     *
     * @param abstractMsg
     */
    public String warn(AbstractMsg abstractMsg) {
        return toLog("warn", abstractMsg);
    }

    static class MsgString extends AbstractMsg {

        MsgString(Map<String, Object> map) {
            super(map);
        }
    }

    /**
     * 消息
     */
    public static class MsgMap extends AbstractMsg {

        MsgMap(Map<String, Object> map) {
            super(map);
        }

        /**
         * Stores the value under key plus suffix, e.g. put("cost", DataSuffix._I, 42) stores
         * cost_i -> 42. A value the suffix rejects, such as "1.5" for _I, or a null value fails
         * checkArgument and nothing is stored.
         */
        public MsgMap put(String key, DataSuffix dataSuffix, Object value) {
            Preconditions.checkNotNull(dataSuffix, "keySuffix is null");
            Preconditions.checkArgument(dataSuffix.validator(value), "keySuffix validator failure , keySuffix=[" + dataSuffix + "] ,value=[" + value + "]");
            super.map.put(key + dataSuffix.value(), value);
            return this;
        }
    }

    /**
     * 日志消息
     */
    public abstract static class AbstractMsg {

        private Map<String, Object> map;

        AbstractMsg(Map<String, Object> map) {
            this.map = map;
        }

        /**
         * Starts an empty MsgMap to be filled with put calls.
         */
        public static MsgMap map() {
            return new MsgMap(MapBuilders.<String, Object>builder().map());
        }

        /**
         * Wraps plain text as a single msg_s entry.
         */
        public static MsgString string(String msg) {
            return new MsgString(MapBuilders.<String, Object>builder().put("msg_s", msg).map());
        }
    }
}
