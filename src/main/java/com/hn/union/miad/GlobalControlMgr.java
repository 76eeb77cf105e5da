/*
 * Counts impressions and clicks for each ad type in a static map, and logs the running
 * click-through rate after every event.
 */
package com.hn.union.miad;

import com.hn.union.ad.sdk.Ut;

import java.util.EnumMap;
import java.util.Map;

/**
 * 描述  按广告类型统计展示和点击，计算点击率
 */
public class GlobalControlMgr {

    public enum AdTypeCTR {
        Banner
    }

    // Per ad type: [0] impressions, [1] clicks.
    private static final Map<AdTypeCTR, int[]> counts = new EnumMap<>(AdTypeCTR.class);

    public static void setDataForCTR(AdTypeCTR adType, boolean isClick) {
        int[] count = counts.get(adType);
        // A type's counters are created on its first event.
        if (count == null) {
            count = new int[2];
            counts.put(adType, count);
        }
        count[isClick ? 1 : 0]++;
        // The rate is a percentage: 3 clicks over 12 impressions gives 25.0. When a click comes
        // before any impression, the rate is 0 instead of the Infinity that float division would
        // give.
        float ctr = count[0] == 0 ? 0 : count[1] * 100f / count[0];
        Ut.logI(adType.name() + " impressions=" + count[0] + " clicks=" + count[1] + " ctr=" + ctr + "%");
    }
}
