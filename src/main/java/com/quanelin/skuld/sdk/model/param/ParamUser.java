/*
 * Models user details reported under the data category param_user, built only through the Lombok
 * builder over the private constructor. Of the five annotated fields only user_id_s is marked
 * required; uid_s is marked as coming from the SDK receiver, and sex is held as the Sex enum
 * rather than a string. cleansingSpecific checks the JSON form for the user ID key and hands the
 * same object back.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.FieldState;
import com.quanelin.skuld.sdk.em.Required;
import com.quanelin.skuld.sdk.em.Sex;
import com.quanelin.skuld.sdk.em.Source;
import com.quanelin.skuld.sdk.tools.Preconditions;
import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

/**
 * 用户信息参数
 * 数据分类：param_user
 */
@Getter
public class ParamUser extends AbstractParam {

    /** 数据分类 */
    private static final String CATEGORY = "param_user";

    /** 用户全游戏唯一 ID */
    @FieldState(explain = "用户全游戏唯一用户 ID", required = Required.NO, source = Source.SDK_RECEIVER)
    private String uid_s;
    /** 用户 ID */
    @FieldState(explain = "用户 ID", required = Required.YES, source = Source.GAME)
    private String user_id_s;
    /** 用户性别 */
    @FieldState(explain = "用户性别", required = Required.NO, source = Source.GAME)
    private Sex sex_s;
    /** 年龄 */
    @FieldState(explain = "年龄", required = Required.NO, source = Source.GAME)
    private int age_i;
    /** 国家 */
    @FieldState(explain = "国家", required = Required.NO, source = Source.GAME)
    private String country_s;

    /**
     * Values not set in the builder leave sex_s and the strings null and age_i at 0.
     */
    @Builder
    @ConstructorProperties({"uid_s", "user_id_s", "sex_s", "age_i", "country_s"})
    private ParamUser(String uid_s, String user_id_s, Sex sex_s, int age_i, String country_s){
        this.uid_s = uid_s;
        this.user_id_s = user_id_s;
        this.sex_s = sex_s;
        this.age_i = age_i;
        this.country_s = country_s;
    }

    /**
     * 校验特有参数
     * 各类数据重写此方法，校验各自必填参数
     */
    @Override
    JSONObject cleansingSpecific(JSONObject param) {
        // Only key presence is checked, so a user_id_s key holding null still passes.
        Preconditions.checkArgument(param.containsKey("user_id_s"), "user_id_s must be not null");
        return param;
    }

    /** 获取数据类型 */
    @Override
    public String dataName() {
        return CATEGORY;
    }


}
