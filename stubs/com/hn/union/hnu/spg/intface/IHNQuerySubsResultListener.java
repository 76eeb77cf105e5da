/* Stand-in for the publisher's game SDK: the listener of the subscription query result. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IHNQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> ePSubscriptionInfoList);

    void onFailure(String errMsg);
}
