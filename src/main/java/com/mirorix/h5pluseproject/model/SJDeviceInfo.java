/*
 * Holds device and app details as eleven mutable String fields, each behind a plain getter and
 * setter. It does no validation or conversion, so whatever a caller sets, including null, is
 * returned unchanged. Numeric-looking values such as the version code or memory size are stored as
 * text too.
 */
package com.mirorix.h5pluseproject.model;

public class SJDeviceInfo {
    private String appVersionCode;
    private String channel;
    private String androidId;
    private String deviceType;
    private String osVersion;
    private String osType;
    private String netType;
    private String ip;
    private String carrier;
    /**
     * A string whose unit and format are set by whoever fills it.
     */
    private String deviceRam;
    private String imei;

    /**
     * Leaves all eleven fields null until their setters are called.
     */
    public SJDeviceInfo() {
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Setters store the argument as given, with no trimming, null check or format check.
     */
    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getDeviceRam() {
        return deviceRam;
    }

    public void setDeviceRam(String deviceRam) {
        this.deviceRam = deviceRam;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
