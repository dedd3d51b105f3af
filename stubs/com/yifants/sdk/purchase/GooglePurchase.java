/*
 * Stand-in for com.yifants.sdk.purchase.GooglePurchase: a checked order (product id and order id).
 */
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String productId, orderId;

    public GooglePurchase(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }
}
