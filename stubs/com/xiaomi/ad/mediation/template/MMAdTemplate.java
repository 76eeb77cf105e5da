/*
 * Stand-in for Xiaomi's ad mediation SDK: a template ad slot. In the stand-in a template ad loads and
 * shows as a placeholder banner does, in the request's container.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;

public class MMAdTemplate extends MMAdBanner {

    public MMAdTemplate(Context context, String tagId) {
        super(context, tagId);
    }
}
