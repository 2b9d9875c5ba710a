/*
 * Shared constants for the cleaning pipeline: default values, key names for each param section, id
 * separators, and one prebuilt cleaner per event and param type. AbstractEvent and its subclasses
 * call the PARAM_*_CLEAN instances to clean each section. They use each instance's dataName as the
 * section key, while the string keys below name fields inside those sections. The "_" and "t"
 * separators feed SpecialString's event chain parsing.
 */
package com.quanelin.skuld.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.model.event.EventApp;
import com.quanelin.skuld.sdk.model.event.EventCustom;
import com.quanelin.skuld.sdk.model.event.EventGuild;
import com.quanelin.skuld.sdk.model.event.EventRole;
import com.quanelin.skuld.sdk.model.event.EventUser;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamError;
import com.quanelin.skuld.sdk.model.param.ParamEvent;
import com.quanelin.skuld.sdk.model.param.ParamGuild;
import com.quanelin.skuld.sdk.model.param.ParamRole;
import com.quanelin.skuld.sdk.model.param.ParamUser;

public interface ModelConstant {
    String DEFAULT_NONE = "unknown";
    Integer DEFAULT_NONE_UNIX = 631123200;
    Integer DEFAULT_NONE_NUMBER = 0;
    String EMPTY_STRING = "";
    /**
     * A single JSONObject instance, created with initial capacity 1, is shared by every user of
     * this constant.
     */
    JSONObject EMPTY_JSON_OBJECT = new JSONObject(1);
    /**
     * Joins id parts: AbstractEvent, EventGuild and EventRole build composite ids with it, such as
     * app_id|device_id and region|server|guild_id.
     */
    String JOIN_ID_CHAIN = "|";
    String EN = "en";
    String ZH_CN = "zh-CN";
    /**
     * Each instance is built with every param left null. The shown code calls the PARAM ones only
     * for cleansing and dataName, so one shared instance per type serves every cleaning call.
     */
    IDataClean.Event EVENT_APP_CLEAN = EventApp.builderEventApp().build();
    IDataClean.Event EVENT_USER_CLEAN = EventUser.builderEventUser().build();
    IDataClean.Event EVENT_ROLE_CLEAN = EventRole.builderEventRole().build();
    IDataClean.Event EVENT_GUILD_CLEAN = EventGuild.builderEventGuild().build();
    IDataClean.Event EVENT_CUSTOM_CLEAN = EventCustom.builderEventCustom().build();
    /**
     * Param cleaners used by AbstractEvent, EventGuild and EventRole: dataName gives the key of
     * the section in the event JSON, and cleansing handles that section's object.
     */
    IDataClean.Param PARAM_DATA_CLEAN = ParamData.builder().build();
    IDataClean.Param PARAM_ENVIRONMENT_CLEAN = ParamEnvironment.builder().build();
    IDataClean.Param PARAM_EVENT_CLEAN = ParamEvent.builder().build();
    IDataClean.Param PARAM_GUILD_CLEAN = ParamGuild.builder().build();
    IDataClean.Param PARAM_USER_CLEAN = ParamUser.builder().build();
    IDataClean.Param PARAM_ROLE_CLEAN = ParamRole.builder().build();
    IDataClean.Param PARAM_ERROR_CLEAN = ParamError.builder().build();
    /**
     * Only top-level keys that start with PARAM_PREFIX survive the first filter in
     * AbstractEvent.cleansing. EVENT_PREFIX matches the start of the event classes' CATEGORY
     * values, e.g. event_app.
     */
    String EVENT_PREFIX = "event_";
    String PARAM_PREFIX = "param_";
    String PARAM_CUSTOM = "custom";
    /**
     * Keys inside the section cleaned by PARAM_DATA_CLEAN. The event classes read app_id_s,
     * region_s and server_s to build composite ids.
     */
    String PARAM_DATA_ID_S = "id_s";
    String PARAM_DATA_PLATFORM_S = "platform_s";
    String PARAM_DATA_SERVER_S = "server_s";
    String PARAM_DATA_REGION_S = "region_s";
    String PARAM_DATA_CHANNEL_S = "channel_s";
    String PARAM_DATA_APP_ID_S = "app_id_s";
    String PARAM_DATA_EVENT_TYPE_S = "event_type_s";
    String PARAM_DATA_RECEIVER_HOST_NAME_S = "receiver_host_name_s";
    String PARAM_DATA_REQUEST_REMOTE_IP_S = "request_remote_ip_s";
    String PARAM_DATA_DATA_ISO_LOCAL_DATE = "data_iso_local_date";
    /**
     * "yyyyMMdd"
     */
    String PARAM_DATA_DATA_ISO_YYYYMMDD_S = "data_iso_yyyyMMdd_s";
    String PARAM_DATA_CATEGORY_S = "category_s";
    String PARAM_DATA_DATA_ISO_H_L = "data_iso_h_l";
    String PARAM_DATA_DATA_UNIX = "data_unix";
    String PARAM_DATA_DATA_ABNORMAL_UNIX = "data_abnormal_unix";
    String PARAM_DATA_DELAY_CLEANING_AFTER_SEC_L = "delay_cleaning_after_sec_l";
    String PARAM_DATA_DELAY_CLEANING_BEGIN_SEC_L = "delay_cleaning_begin_sec_l";
    String PARAM_DATA_DELAY_RECEIVER_SEC_L = "delay_receiver_sec_l";
    /**
     * Keys inside the environment section. AbstractEvent joins device_id_s with the data section's
     * app_id_s to fill app_device_id_s.
     */
    String PARAM_ENVIRONMENT_IP_S = "ip_s";
    String PARAM_ENVIRONMENT_CONTINENT_CN_S = "ip_continent_cn_s";
    String PARAM_ENVIRONMENT_CONTINENT_EN_S = "ip_continent_en_s";
    String PARAM_ENVIRONMENT_COUNTRY_CN_S = "ip_country_cn_s";
    String PARAM_ENVIRONMENT_COUNTRY_EN_S = "ip_country_en_s";
    String PARAM_ENVIRONMENT_SUBDIVISION_CN_S = "ip_subdivision_cn_s";
    String PARAM_ENVIRONMENT_SUBDIVISION_EN_S = "ip_subdivision_en_s";
    String PARAM_ENVIRONMENT_CITY_CN_S = "ip_city_cn_s";
    String PARAM_ENVIRONMENT_CITY_EN_S = "ip_city_en_s";
    String PARAM_ENVIRONMENT_LOCATION_S = "ip_location_geo_point";
    String PARAM_ENVIRONMENT_TIME_ZONE_S = "ip_time_zone_s";
    String PARAM_ENVIRONMENT_DEVICE_ID_S = "device_id_s";
    /**
     * 设备 ID 的跨应用唯一性
     */
    String PARAM_ENVIRONMENT_APP_DEVICE_ID_S = "app_device_id_s";
    String PARAM_ENVIRONMENT_IP_ERROR_S = "ip_error_s";
    String PARAM_ENVIRONMENT_IP_ERROR_B = "ip_error_b";
    String PARAM_ENVIRONMENT_TAG_REAL_NEW_APP_DEVICE_ID_B = "tag_real_new_app_device_id_b";
    /**
     * Event chain keys for levels 0 to 4. SpecialString builds keys of the same shape: prefix t,
     * level number, then a suffix.
     */
    String PARAM_EVENT_T0_S = "t0_s";
    String PARAM_EVENT_T1_S = "t1_s";
    String PARAM_EVENT_T2_S = "t2_s";
    String PARAM_EVENT_T3_S = "t3_s";
    String PARAM_EVENT_T4_S = "t4_s";
    String PARAM_EVENT_T4_D = "t4_d";
    String PARAM_EVENT_EVENT_S = "event_s";
    /**
     * Guild keys: EventGuild reads guild_id_s and writes gid_s and app_gid_s.
     */
    String PARAM_GUILD_GID_S = "gid_s";
    String PARAM_GUILD_APP_GID_S = "app_gid_s";
    String PARAM_GUILD_GUILD_ID_S = "guild_id_s";
    String PARAM_GUILD_GUILD_NAME_S = "guild_name_s";
    /**
     * User keys: EventRole puts uid_s at the front of the role id.
     */
    String PARAM_USER_UID_S = "uid_s";
    String PARAM_USER_APP_UID_S = "app_uid_s";
    String PARAM_USER_TAG_REAL_PAY_NEW_APP_UID_B = "tag_real_pay_new_app_uid_b";
    String PARAM_USER_TAG_REAL_USER_REGISTER_APP_UID_B = "tag_real_user_register_app_uid_b";
    /**
     * Role keys: EventRole reads role_id_s and writes rid_s and app_rid_s.
     */
    String PARAM_ROLE_RID_S = "rid_s";
    String PARAM_ROLE_APP_RID_S = "app_rid_s";
    String PARAM_ROLE_ROLE_ID_S = "role_id_s";
    String PARAM_USER_USER_ID_S = "user_id_s";
    String PARAM_ROLE_ROLE_NAME_S = "role_name_s";
    String PARAM_ROLE_VIP_LEVEL_I = "vip_level_i";
    String PARAM_ROLE_FIGHTING_L = "fighting_l";
    String PARAM_ROLE_LEVEL_I = "level_i";
    String PARAM_ROLE_ROLE_CLASS_S = "role_class_s";
    String PARAM_ROLE_MAP_S = "map_s";
    String PARAM_ROLE_CURRENCY_1_D = "currency_1_d";
    String PARAM_ROLE_CURRENCY_2_D = "currency_2_d";
    String PARAM_ROLE_CURRENCY_3_D = "currency_3_d";
    String PARAM_ROLE_CURRENCY_4_D = "currency_4_d";
    String PARAM_ROLE_CURRENCY_5_D = "currency_5_d";
    String PARAM_ERROR_ERROR_KEYS = "error_keys";
    /**
     * normal : 正常
     * error  : 错误
     */
    String PARAM_ERROR_ERROR_S = "error_s";
    /**
     * The two values listed for error_s in the comment above.
     */
    String PARAM_ERROR_ERROR_S_ERROR = "error";
    String PARAM_ERROR_ERROR_S_NORMAL = "normal";
    String PARAM_ERROR_ERROR_MSG_S = "error_msg_s";
    /**
     * In SpecialString, "_" splits the first chain element and joins level and name in deeper
     * keys, and "t" starts every chain key.
     */
    String SPLIT_EVENT_TYPE_CHAIN = "_";
    String SPLIT_EVENT_CHAIN_PREFIX = "t";
}
