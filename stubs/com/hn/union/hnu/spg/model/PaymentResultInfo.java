/* Stand-in for the publisher's game SDK: a paid order. The billing stand-in never pays, so it makes none. */
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
}
