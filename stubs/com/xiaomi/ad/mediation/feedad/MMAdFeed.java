/*
 * Stand-in for Xiaomi's ad mediation SDK: a self-rendered native (feed) ad slot. It reaches no ad
 * server: a load answers with one ad whose title names the slot, or with an error for an empty tag
 * id, on the main looper.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String tagId;

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tagId)) {
                    listener.onFeedAdLoadError(new MMAdError(-1, "tag id is empty"));
                } else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd("AD " + tagId)));
                }
            }
        });
    }
}
