/*
 * Models guild details reported by the game under the data category param_guild. Instances come
 * only from the Lombok builder over the private constructor, and getters expose the three fields.
 * The overridden cleansingSpecific takes the JSON form of a record, checks it for the guild ID and
 * name keys, and passes the same object back.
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
 * 帮会信息参数
 * 数据分类：param_guild
 */
@Getter
public class ParamGuild extends AbstractParam {

    /** 数据分类 */
    private static final String CATEGORY = "param_guild";
    /** 帮会 ID */
    @FieldState(explain = "帮会 ID", required = Required.YES, source = Source.GAME)
    private String guild_id_s;
    /** 帮会名称 */
    @FieldState(explain = "帮会名称", required = Required.YES, source = Source.GAME)
    private String guild_name_s;
    /** 帮会级别 */
    @FieldState(explain = "帮会级别", required = Required.YES, source = Source.GAME)
    private int guild_level_i;

    @Builder
    @ConstructorProperties({"guild_id_s", "guild_name_s", "guild_level_i"})
    private ParamGuild(String guild_id_s, String guild_name_s, int guild_level_i){
        this.guild_id_s = guild_id_s;
        this.guild_name_s = guild_name_s;
        this.guild_level_i = guild_level_i;
    }


    /**
     * 校验特有参数
     * 各类数据重写此方法，校验各自必填参数
     */
    @Override
    JSONObject cleansingSpecific(JSONObject param) {
        // Checks key presence with containsKey, so a key that is present but maps to null still
        // passes.
        Preconditions.checkArgument(param.containsKey("guild_id_s"), "guild_id_s must be not null");
        Preconditions.checkArgument(param.containsKey("guild_name_s"), "guild_name_s must be not null");
        return param;
    }

    /** 获取数据类型 */
    @Override
    public String dataName() {
        return CATEGORY;
    }


}
