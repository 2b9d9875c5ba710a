/*
 * Models role details reported under the data category param_role, built only through the Lombok
 * builder over the private constructor. Nine fields carry FieldState annotations: role_id_s is the
 * only one marked required, and rid_s is marked as coming from the SDK receiver rather than the
 * game. cleansingSpecific checks the JSON form of a record for the role ID key and returns the
 * same object.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.annotation.FieldState;
import com.quanelin.skuld.sdk.em.Required;
import com.quanelin.skuld.sdk.em.Source;
import com.quanelin.skuld.sdk.tools.Preconditions;
import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

/**
 * 角色信息参数
 * 数据分类：param_role
 */
@Getter
public class ParamRole extends AbstractParam {

    /** 数据分类 */
    private static final String CATEGORY = "param_role";
    /** 用户全游戏唯一角色 ID */
    @FieldState(explain = "用户全游戏唯一角色ID", required = Required.NO, source = Source.SDK_RECEIVER)
    private String rid_s;
    /** 角色 ID */
    @FieldState(explain = "角色 ID", required = Required.YES, source = Source.GAME)
    private String role_id_s;
    /** 角色名称 */
    @FieldState(explain = "角色名称", required = Required.NO, source = Source.GAME)
    private String role_name_s;
    /** 等级 */
    @FieldState(explain = "等级", required = Required.NO, source = Source.GAME)
    private int level_i;
    /** 职业 */
    @FieldState(explain = "职业", required = Required.NO, source = Source.GAME)
    private String role_class_s;
    /** 种族 */
    @FieldState(explain = "种族", required = Required.NO, source = Source.GAME)
    private String role_race_s;
    /** 战斗值 */
    @FieldState(explain = "战斗值", required = Required.NO, source = Source.GAME)
    private long fighting_l;
    /** 剩余虚拟货币 */
    @FieldState(explain = "剩余虚拟货币", required = Required.NO, source = Source.GAME)
    private double remain_currency_d;
    /** VIP等级 */
    @FieldState(explain = "VIP等级", required = Required.NO, source = Source.GAME)
    private int vip_level_i;

    @Builder
    @ConstructorProperties({"rid_s", "role_id_s", "role_name_s", "level_i", "role_class_s", "role_race_s", "fighting_l", "remain_currency_d", "vip_level_i"})
    private ParamRole(String rid_s, String role_id_s, String role_name_s, int level_i, String role_class_s, String role_race_s, long fighting_l, double remain_currency_d, int vip_level_i){
        // Primitive fields left unset in the builder keep their defaults: 0 for level_i and
        // vip_level_i, 0L for fighting_l and 0.0 for remain_currency_d.
        this.rid_s = rid_s;
        this.role_id_s = role_id_s;
        this.role_name_s = role_name_s;
        this.level_i = level_i;
        this.role_class_s = role_class_s;
        this.role_race_s = role_race_s;
        this.fighting_l = fighting_l;
        this.remain_currency_d = remain_currency_d;
        this.vip_level_i = vip_level_i;
    }



    /**
     * 校验特有参数
     * 各类数据重写此方法，校验各自必填参数
     */
    @Override
    JSONObject cleansingSpecific(JSONObject param) {
        // Only the role ID key has to be present; every other key, including rid_s, may be absent
        // and the object is returned as is.
        Preconditions.checkArgument(param.containsKey("role_id_s"), "role_id_s must be not null");
        return param;
    }

    /** 获取数据类型 */
    @Override
    public String dataName() {
        // Returns the category that labels this record type.
        return CATEGORY;
    }


}
