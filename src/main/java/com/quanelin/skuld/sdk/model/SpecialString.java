/*
 * Parses an event chain list into a map of t-prefixed keys. The first element's
 * underscore-separated parts give the chain level and the names used for positions beyond that
 * level.
 */
package com.quanelin.skuld.sdk.model;

import com.quanelin.skuld.sdk.data.DataSuffix;
import com.quanelin.skuld.sdk.model.param.ParamEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialString {
    /**
     * Throws even when reached through reflection, so the class only ever serves its static
     * method.
     */
    private SpecialString() {
        throw new Error("private tools");
    }

    /**
     * @param event_s 事件节点
     * @return 事件节点分析
     */
    public static Map<String, String> eventChainAnalyzier(List<Object> event_s) throws Exception {
        if (event_s == null || event_s.isEmpty()) {
            throw new IllegalArgumentException(ParamEvent.class.getSimpleName() + "#event_s must be not empty");
        }

        int index;
        final int size = event_s.size(), sizeCheckLevelLimit = 3;
        // For example, "pay_1_amount" splits into pay, 1, amount. Part 1 must parse as an int, or
        // parseInt throws NumberFormatException. A first element with no "_" throws
        // ArrayIndexOutOfBoundsException.
        String[] split_result = event_s.get(0).toString().split(ModelConstant.SPLIT_EVENT_TYPE_CHAIN);
        // 第二段为事件链路的层级
        final int level = Integer.parseInt(split_result[1]);
        // With level 1 and three parts, len is 3, so the list must hold exactly 3 elements. For
        // level 3 or more the size is not checked.
        final int len = level + split_result.length - 1;
        if (level < sizeCheckLevelLimit && len != size) {
            throw new IllegalArgumentException(ParamEvent.class.getSimpleName() + "#event_s parse error , event_s = " + event_s);
        }
        final Map<String, String> result = new HashMap<>(len);
        // Tracing ["pay_1_amount","x","12.5"]: index 2 writes t2_amount = "12.5". Index 1 then
        // writes the t0 and t1 keys from elements 0 and 1 and stops, so part 0 never becomes a
        // key.
        for (index = split_result.length - 1; index >= 0; index--) {
            // 到达层级段时，依次写入 t0_s ~ t{level}_s
            if (index == 1) {
                for (int t = 0; t <= level; t++) {
                    result.put(ModelConstant.SPLIT_EVENT_CHAIN_PREFIX + t + DataSuffix._S.value(), event_s.get(t).toString());
                }
                break;
            }
            result.put(ModelConstant.SPLIT_EVENT_CHAIN_PREFIX + (index + level - 1) + "_" + split_result[index], event_s.get(index + level - 1).toString());
        }
        return result;
    }
}
