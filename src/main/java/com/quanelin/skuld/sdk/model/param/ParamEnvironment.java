/*
 * Describes the device and network context of a record: device id, maker and model, OS version,
 * screen, carrier, network type, IP, CPU and memory. Every field is optional and comes from the
 * game, as its annotation states. Cleaning adds nothing beyond the shared base steps, namely
 * custom flattening and removal of empty strings, so the section passes through as sent. Instances
 * come from the Lombok builder on the private constructor, and getters expose each field.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.FieldState;
import com.quanelin.skuld.sdk.em.Required;
import com.quanelin.skuld.sdk.em.Source;
import lombok.Builder;

import java.beans.ConstructorProperties;

public class ParamEnvironment extends AbstractParam {

    private static final String CATEGORY = "param_environment";
    /**
     * Optional, so records without a device id are still cleaned.
     */
    @FieldState(explain = "设备 ID",required = Required.NO,source = Source.GAME)
    private String device_id_s;

    /**
     * The unknown values listed in these explanations are not filled in by this class's cleaning;
     * an absent field stays absent.
     */
    @FieldState(explain = "设备机型类型 Apple/HUA WEI/Mi/unknown",required = Required.NO,source = Source.GAME)
    private String brand_type_s;

    /**
     * Holds the model, while brand_type_s holds the maker.
     */
    @FieldState(explain = "设备机型 Apple 5/Apple 7/Apple X/unknown",required = Required.NO,source = Source.GAME)
    private String brand_s;

    @FieldState(explain = "设备使用系统版本号",required = Required.NO,source = Source.GAME)
    private String os_version_s;

    @FieldState(explain = "设备分辨率 100*200/unknown",required = Required.NO,source = Source.GAME)
    private String dpi_s;

    @FieldState(explain = "设备屏幕尺寸 3.5/5.5/unknown",required = Required.NO,source = Source.GAME)
    private String device_screen_size_s;

    @FieldState(explain = "设备对应运营商类型 /unknown",required = Required.NO,source = Source.GAME)
    private String operator_s;

    @FieldState(explain = "设备对应网络类型 2G/3G/4G/5G/6G/WIFI/unknown",required = Required.NO,source = Source.GAME)
    private String network_s;

    /**
     * Stored as reported; cleaning neither checks nor derives anything from the address.
     */
    @FieldState(explain = "IP",required = Required.NO,source = Source.GAME)
    private String ip_s;

    /**
     * Held as String despite the _l suffix, and cleaning does not convert it; the same holds for
     * memory_l.
     */
    @FieldState(explain = "CPU 核数",required = Required.NO,source = Source.GAME)
    private String cpu_cores_l;

    @FieldState(explain = "CPU 频率",required = Required.NO,source = Source.GAME)
    private String cpu_hz_s;

    @FieldState(explain = "内存",required = Required.NO,source = Source.GAME)
    private String memory_l;

    /**
     * Lombok generates builder() from this private constructor, the only way to create an
     * instance.
     */
    @Builder
    @ConstructorProperties({"device_id_s", "brand_type_s", "brand_s", "os_version_s", "dpi_s", "device_screen_size_s", "operator_s", "network_s", "ip_s", "cpu_cores_l", "cpu_hz_s", "memory_l"})
    private ParamEnvironment(String device_id_s, String brand_type_s, String brand_s, String os_version_s, String dpi_s, String device_screen_size_s, String operator_s, String network_s, String ip_s, String cpu_cores_l, String cpu_hz_s, String memory_l) {
        this.device_id_s = device_id_s;
        this.brand_type_s = brand_type_s;
        this.brand_s = brand_s;
        this.os_version_s = os_version_s;
        this.dpi_s = dpi_s;
        this.device_screen_size_s = device_screen_size_s;
        this.operator_s = operator_s;
        this.network_s = network_s;
        this.ip_s = ip_s;
        this.cpu_cores_l = cpu_cores_l;
        this.cpu_hz_s = cpu_hz_s;
        this.memory_l = memory_l;
    }

    /**
     * Returns the input itself, so the base class's null fallback never applies to this section.
     */
    @Override
    JSONObject cleansingSpecific(JSONObject object) {
        return object;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }


    public String getBrand_s() {
        return this.brand_s;
    }

    public String getBrand_type_s() {
        return this.brand_type_s;
    }

    public String getCpu_cores_l() {
        return this.cpu_cores_l;
    }

    public String getCpu_hz_s() {
        return this.cpu_hz_s;
    }

    public String getDevice_id_s() {
        return this.device_id_s;
    }

    public String getDevice_screen_size_s() {
        return this.device_screen_size_s;
    }

    public String getDpi_s() {
        return this.dpi_s;
    }

    public String getIp_s() {
        return this.ip_s;
    }

    public String getMemory_l() {
        return this.memory_l;
    }

    public String getNetwork_s() {
        return this.network_s;
    }

    public String getOperator_s() {
        return this.operator_s;
    }

    public String getOs_version_s() {
        return this.os_version_s;
    }

}
