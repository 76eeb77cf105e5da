/* Stand-in for the publisher's game SDK: the listener of the payment result. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IHNEPayResultListener {
    void onSuccess(PaymentResultInfo paymentResultInfo);

    void onCancel();

    void onFailure(String errMsg);
}
