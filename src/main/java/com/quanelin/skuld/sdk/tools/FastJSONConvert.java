/*
 * Implements JSONConvert by delegating to FastJSON's static serializer, producing either compact
 * or indented output.
 */
package com.quanelin.skuld.sdk.tools;

import com.alibaba.fastjson.JSON;
import com.quanelin.skuld.sdk.JSONConvert;

/**
 * JSON 处理，使用 FastJSON 作为实现
 * 用户可自行实现数据转换 -JSON接口
 */
public class FastJSONConvert implements JSONConvert {
    private static final long serialVersionUID = 1715874980536039359L;

    /**
     * Shared instance; the class holds no state, so a single object can serve every caller.
     */
    public final static FastJSONConvert JSON_CONVERT = new FastJSONConvert();

    @Override
    public String toJSONPrettilyString(Object object) {
        // The true flag asks FastJSON for pretty-formatted output.
        return JSON.toJSONString(object, true);
    }

    @Override
    public String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

}
