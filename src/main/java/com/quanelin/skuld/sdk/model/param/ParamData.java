/*
 * Models the common header of each record: app, platform, region, server, channel and data time.
 * Cleaning fills missing identity fields with "unknown", requires data_unix, moves timestamps that
 * lie too far in the future back to now, and adds a delay value and date dimensions. Instances
 * come from the Lombok builder on the private constructor, and getters read the fields back.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.FieldState;
import com.quanelin.skuld.sdk.em.Platform;
import com.quanelin.skuld.sdk.em.Required;
import com.quanelin.skuld.sdk.em.Source;
import com.quanelin.skuld.sdk.tools.CollectionTools;
import com.quanelin.skuld.sdk.tools.DateTimeTools;
import com.quanelin.skuld.sdk.tools.Preconditions;
import lombok.Builder;

import java.beans.ConstructorProperties;
import java.util.Date;

public class ParamData extends AbstractParam {

    private static final String CATEGORY = "param_data";
    @FieldState(explain = "数据类别",required = Required.YES,source = Source.GAME)
    private String category_s;


    @FieldState(explain = "标识 APP ID",required = Required.YES,source = Source.GAME)
    private String app_id_s;

    @FieldState(explain = "应用 VersionName",required = Required.YES,source = Source.GAME)
    private String app_version_name_s;

    @FieldState(explain = "应用 VersionCode",required = Required.YES,source = Source.GAME)
    private String app_version_code_s;


    @FieldState(explain = "平台",required = Required.YES,source = Source.GAME)
    private Platform platform_s;

    @FieldState(explain = "大区 ID",required = Required.NO,source = Source.GAME)
    private String region_s;

    @FieldState(explain = "服 ID",required = Required.NO,source = Source.GAME)
    private String server_s;

    @FieldState(explain = "渠道标识",required = Required.YES,source = Source.GAME)
    private String channel_s;

    /**
     * Seconds since the epoch; cleaning multiplies it by 1000 to build a Date.
     */
    @FieldState(explain = "数据时间",required = Required.YES,source = Source.GAME)
    private long data_unix;

    /**
     * The only field whose source is the receiver rather than the game; cleaning does not set it.
     */
    @FieldState(explain = "唯一主键 ID",required = Required.NO,source = Source.SDK_RECEIVER)
    private String id_s;

    /**
     * Lombok generates builder() from this private constructor; ConstructorProperties names the
     * parameters for bean-based tools.
     */
    @Builder
    @ConstructorProperties({"category_s", "app_id_s", "app_version_name_s", "app_version_code_s", "platform_s", "region_s", "server_s", "channel_s", "data_unix", "id_s"})
    private ParamData(String category_s, String app_id_s, String app_version_name_s, String app_version_code_s, Platform platform_s, String region_s, String server_s, String channel_s, long data_unix, String id_s) {
        this.category_s = category_s;
        this.app_id_s = app_id_s;
        this.app_version_name_s = app_version_name_s;
        this.app_version_code_s = app_version_code_s;
        this.platform_s = platform_s;
        this.region_s = region_s;
        this.server_s = server_s;
        this.channel_s = channel_s;
        this.data_unix = data_unix;
        this.id_s = id_s;
    }


    @Override
    JSONObject cleansingSpecific(JSONObject object) {
        // Only these six keys get an "unknown" default; the version name and version code are left
        // absent when missing.
        CollectionTools.putIfAbsent(object,"category_s","unknown");
        CollectionTools.putIfAbsent(object,"app_id_s","unknown");
        CollectionTools.putIfAbsent(object,"platform_s","unknown");
        CollectionTools.putIfAbsent(object,"region_s","unknown");
        CollectionTools.putIfAbsent(object,"server_s","unknown");
        CollectionTools.putIfAbsent(object,"channel_s","unknown");

        // The timestamp is mandatory; it is checked in string form before getLongValue reads it as
        // seconds.
        Preconditions.checkNotNullOrEmpty(object.getString("data_unix"), "data_unix must NotNullOrEmpty");
        long data_unix = object.getLongValue("data_unix");
        // 如果是超越当前时间一天以上，矫正为当前时间
        long now = DateTimeTools.nowUnixSec();
        // A timestamp more than 86400 seconds (one day) ahead is replaced: with now=1000000 and
        // data_unix=1100000, the difference is -100000, so data_unix becomes 1000000 and 1100000
        // is kept in data_abnormal_unix; exactly one day ahead is kept.
        if ((now - data_unix) < -86400) {
            object.put("data_unix", now);
            object.put("data_abnormal_unix", data_unix);
            data_unix = now;
        }
        // 计算延迟到达时间 单位 s
        object.put("delay_cleaning_begin_sec_l",DateTimeTools.delaySecCalculate(data_unix));
        // 解析维度字段
        Date date = new Date(data_unix * 1000);
        // Because the day key and hour come from the possibly corrected data_unix, a clamped
        // record falls on the current day.
        object.put("data_iso_yyyyMMdd_s", DateTimeTools.formatDate(date, "yyyyMMdd"));

        // The "H" pattern yields hour 0 to 23 without padding, so it parses straight to a long.
        object.put("data_iso_h_l", Long.parseLong(DateTimeTools.formatDate(date,"H")));

        // The X pattern appends the zone offset, for example Z or +08, to the local timestamp.
        object.put("data_iso_local_date", DateTimeTools.formatDate(date,"yyyy-MM-dd'T'HH:mm:ssX"));
        return object;

    }

    @Override
    public String dataName() {
        return CATEGORY;
    }


    public String getApp_id_s() {
        return this.app_id_s;
    }

    public String getApp_version_code_s() {
        return this.app_version_code_s;
    }
    public String getApp_version_name_s() {
        return this.app_version_name_s;
    }
    public String getCategory_s() {
        return this.category_s;
    }

    public String getChannel_s() {
        return this.channel_s;
    }

    public long getData_unix() {
        return this.data_unix;
    }


    public String getId_s() {
        return this.id_s;
    }


    public Platform getPlatform_s() {
        return this.platform_s;
    }

    public String getRegion_s() {
        return this.region_s;
    }


    public String getServer_s() {
        return this.server_s;
    }

}
