/*
 * eventChainAnalyzier turns a list of chain nodes into a map of tN_suffix keys to string values.
 * Node 0 is named like "name_level_suffixes"; as the cases show, nodes 1 to level are typed _s and
 * each trailing letter types one further node. For example, "a_1_b_c" with x, y, z gives t1_s=x,
 * t2_b=y and t3_c=z. Below level 3, the node count must be exactly 1 + level + the number of
 * letters.
 */
package com.quanelin.skuld.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SpecialStringTest {

    /**
     * Builds the expected map from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> chain(Object... nodes) throws Exception {
        return SpecialString.eventChainAnalyzier(Arrays.asList(nodes));
    }

    @Test
    public void chainsExpandIntoTypedNodeKeys() throws Exception {
        assertEquals(map("t0_s", "booting_0"), chain("booting_0"));
        // A value such as "true" stays a string in the map; only its key carries the _b type.
        assertEquals(map("t0_s", "a_1_b", "t1_s", "x", "t2_b", "true"), chain("a_1_b", "x", "true"));
        assertEquals(map("t0_s", "a_1_b_c", "t1_s", "x", "t2_b", "y", "t3_c", "z"), chain("a_1_b_c", "x", "y", "z"));
        assertEquals(map("t0_s", "track_2", "t1_s", "base", "t2_s", "k"), chain("track_2", "base", "k"));
        // level 3 and up skips the node count check
        assertEquals(map("t0_s", "sdkpay_3_d", "t1_s", "IN_GAME", "t2_s", "VALID", "t3_s", "alipay", "t4_d", "6"),
                chain("sdkpay_3_d", "IN_GAME", "VALID", "alipay", "6"));
    }

    @Test
    public void emptyChainAndWrongNodeCountAreRejected() throws Exception {
        // An empty list, a null list and chains one node short ("a_1_b" needs three nodes,
        // "track_2" needs three) must all throw IllegalArgumentException.
        for (List<Object> bad : Arrays.<List<Object>>asList(Collections.emptyList(), null,
                Arrays.<Object>asList("a_1_b", "x"), Arrays.<Object>asList("track_2", "base"))) {
            try {
                SpecialString.eventChainAnalyzier(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
                // rejected
            }
        }
    }
}
