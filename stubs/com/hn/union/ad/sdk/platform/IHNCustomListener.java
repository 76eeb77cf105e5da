/* Stand-in for the publisher's ad SDK: the listener of the custom data request. */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String str);

    void onFail(String errorMessage);
}
