/*
 * Holds the device and game identity fields of one statistics report as plain strings, each with a
 * getter and setter, all printed by toString. Every field starts as an empty string rather than
 * null, so a report can be filled in piecemeal and still be read or printed before every setter
 * has run. client_type alone is fixed at "1" and is read back through getOs.
 */
package com.a602.game602sdk.bean;

public class Statistic {
    private String is_first = "";//	是否为首次进入游戏                                                     0 不是(不上报) 1 是                                                                 默认
    private String uid = "";//游戏用户id
    private String suid = "";//游戏服务器号
    private String gameid = "";//游戏id
    private String gameName = "";//游戏名称
    private String deviceId = "";//设备号
    private String version = "";//游戏版本号
    private String package_name = "";//包名
    private String androidMac = "";//mac地址
    private String androidIMEI = "";//IMEI
    private String androidId = "";//android id
    /**
     * Has no setter and getOs is its only reader, so every instance reports "1".
     */
    private String client_type = "1";
    private String signature = "";

    public String getAndroidIMEI() {
        return androidIMEI;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidMac() {
        return androidMac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameid() {
        return gameid;
    }

    public String getIs_first() {
        return is_first;
    }

    public String getOs() {
        return client_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSignature() {
        return signature;
    }

    public String getSuid() {
        return suid;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters store the argument as given with no check; passing null replaces the empty-string
     * default, after which the getter returns null and toString prints null.
     */
    public void setAndroidIMEI(String androidIMEI) {
        this.androidIMEI = androidIMEI;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidMac(String androidMac) {
        this.androidMac = androidMac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Concatenates every field, client_type included, in declaration order, each wrapped in
        // single quotes; a fresh object with only uid set to 42 starts as Statistic{is_first='',
        // uid='42', suid='' and unset fields show as ''.
        return "Statistic{" +
                "is_first='" + is_first + '\'' +
                ", uid='" + uid + '\'' +
                ", suid='" + suid + '\'' +
                ", gameid='" + gameid + '\'' +
                ", gameName='" + gameName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", version='" + version + '\'' +
                ", package_name='" + package_name + '\'' +
                ", androidMac='" + androidMac + '\'' +
                ", androidIMEI='" + androidIMEI + '\'' +
                ", androidId='" + androidId + '\'' +
                ", client_type='" + client_type + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
