/*
 * Models an error section with no fields of its own, whose cleaning keeps what the shared base
 * steps produce.
 */
package com.quanelin.skuld.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import lombok.Builder;

public class ParamError extends AbstractParam {

    private static final String CATEGORY = "param_error";

    @Builder
    private ParamError() {
    }

    @Override
    JSONObject cleansingSpecific(JSONObject object) {
        return object;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }
}
