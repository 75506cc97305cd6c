package com.cyvovex.sslink.util;

/**
 * Part of the billing stand-in (see IabHelper): one owned purchase.
 */
public class Purchase {
    private final long purchaseTime;

    Purchase(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
