/*
 * Stand-in for com.yifants.sdk.purchase.VerifyPurchaseUtil: checks a purchase on the main looper; it
 * passes when it is a paid order that the billing stand-in issued, and fails otherwise.
 */
package com.yifants.sdk.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }

    private static VerifyPurchaseUtil instance;
    private OnVerifyPurchaseListener listener;

    public static synchronized VerifyPurchaseUtil getInstance() {
        if (instance == null) {
            instance = new VerifyPurchaseUtil();
        }
        return instance;
    }

    /** A check is answered at once, never retried, so the limit is not kept. */
    public VerifyPurchaseUtil setMaxVerifyTime(int times) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Context context) {
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase) {
        GooglePurchase checked = new GooglePurchase(purchase.getSkus().get(0), purchase.getOrderId());
        boolean valid = purchase.getPurchaseState() == Purchase.PURCHASED && GoogleBillingUtil.getInstance().issued(purchase);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onVerifyFinish(checked);
            } else {
                listener.onVerifyError(responseCode, checked);
            }
        });
    }
}
