/*
 * Stand-in for Google Play Billing's com.android.billingclient.api.Purchase: one order of one product.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Built from separate fields instead of the real JSON and signature, so getSkus always gives
 * exactly one product.
 */
public class Purchase {
    public static final int PURCHASED = 1;
    private final String orderId, sku, purchaseToken;
    private final int purchaseState;

    public Purchase(String orderId, String sku, String purchaseToken, int purchaseState) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", sku=" + sku + ", purchaseState=" + purchaseState + "}";
    }
}
