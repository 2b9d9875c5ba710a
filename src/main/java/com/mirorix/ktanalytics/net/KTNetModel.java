package com.mirorix.ktanalytics.net;

/**
 * One post to the analytics server: the app id, a seconds timestamp and the event, kept as handed in
 * (a model or a JSONObject).
 */
public class KTNetModel {

    private String gid;
    /**
     * Seconds, kept as text.
     */
    private String time;
    /**
     * Holds an object, not text, and fastjson writes it nested into the posted JSON.
     */
    private Object jsonStr;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Object getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(Object jsonStr) {
        this.jsonStr = jsonStr;
    }
}
