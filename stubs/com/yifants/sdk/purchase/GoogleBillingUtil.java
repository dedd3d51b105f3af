/*
 * Stand-in for com.yifants.sdk.purchase.GoogleBillingUtil, the Play Billing helper. Every answer
 * comes on the main looper. build connects (setup succeeds) and then queries the details of the
 * configured in-app products; queryInventorySubs answers those of the subscriptions. A purchase sheet
 * is closed by the user unpaid (onPurchaseCanceled) unless test code set payNext; a paid order is
 * owned until consumed, and the purchases queries list the owned orders.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Nothing here talks to Google Play: setup always succeeds, each product query answers every
 * configured id, and order ids and tokens are made locally, whereas Play Billing gets them from
 * the store.
 */
public class GoogleBillingUtil {
    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> list);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String msg);
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> list);

        void onQueryUnConsumeFail(int responseCode, String msg);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> list);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> list);
    }

    /** Test switch: the next purchase is paid. Only test code sets it; a purchase clears it. */
    public static volatile boolean payNext;
    private static final int ITEM_NOT_OWNED = 8;
    private static GoogleBillingUtil instance;
    private final Random random = new Random();
    private final Map<String, List<Purchase>> owned = new HashMap<>();
    private final Set<String> issued = new HashSet<>(), consumed = new HashSet<>();
    private String[] inAppSKUS = {}, subsSKUS = {};
    private boolean autoConsume;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryPurchasesAsyncListener purchasesListener;

    private GoogleBillingUtil() {
        owned.put("inapp", new ArrayList<>());
        owned.put("subs", new ArrayList<>());
    }

    public static synchronized GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        subsSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        this.autoConsume = autoConsume;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener l) {
        setupListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener l) {
        queryListener = l;
        return this;
    }

    /** No call that the app makes answers through l, so it is not kept. */
    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener l) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener l) {
        purchaseListener = l;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener l) {
        consumeListener = l;
        return this;
    }

    /** No call that the app makes answers through l, so it is not kept. */
    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener l) {
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener l) {
        purchasesListener = l;
        return this;
    }

    public GoogleBillingUtil build(Context context) {
        post(() -> setupListener.onSetupSuccess());
        queryInventoryInApp();
        return this;
    }

    public void queryInventoryInApp() {
        queryInventory("inapp", inAppSKUS);
    }

    public void queryInventorySubs() {
        queryInventory("subs", subsSKUS);
    }

    private void queryInventory(String type, String[] skus) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            list.add(new SkuDetails(sku, type));
        }
        post(() -> queryListener.onQuerySuccess(type, list));
    }

    public void queryPurchasesInApp() {
        queryPurchases("inapp");
    }

    public void queryPurchasesSubs() {
        queryPurchases("subs");
    }

    private void queryPurchases(String type) {
        post(() -> {
            List<Purchase> list;
            synchronized (this) {
                list = new ArrayList<>(owned.get(type));
            }
            purchasesListener.onQueryPurchasesAsyncCallback(type, list);
        });
    }

    /**
     * The activity is ignored and no sheet is shown, while Play Billing needs it to launch the
     * Google Play purchase flow; the result depends only on payNext, read when this is called.
     */
    public void purchaseInApp(Activity activity, String sku) {
        purchase("inapp", sku);
    }

    public void purchaseSubs(Activity activity, String sku) {
        purchase("subs", sku);
    }

    private void purchase(String type, String sku) {
        boolean paid = payNext;
        payNext = false;
        post(() -> {
            if (!paid) {
                purchaseListener.onPurchaseCanceled();
                return;
            }
            // The GPA-style order id is random digits, not an id issued by Google Play.
            Purchase purchase = new Purchase(String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)), sku, UUID.randomUUID().toString(), Purchase.PURCHASED);
            synchronized (this) {
                issued.add(purchase.getPurchaseToken());
                owned.get(type).add(purchase);
            }
            purchaseListener.onPurchaseCompleted(0, purchase);
            if (autoConsume && type.equals("inapp")) {
                consumeAsync(purchase.getPurchaseToken());
            }
        });
    }

    /**
     * Tokens are matched only against this process's in-app orders, so a subscription token or one
     * from an earlier run fails with ITEM_NOT_OWNED, while Play Billing checks ownership with the
     * store.
     */
    public void consumeAsync(String purchaseToken) {
        post(() -> {
            boolean removed, repeat;
            synchronized (this) {
                removed = owned.get("inapp").removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
                repeat = !removed && consumed.contains(purchaseToken);
                if (removed) {
                    consumed.add(purchaseToken);
                }
            }
            if (removed) {
                consumeListener.onConsumeSuccess(purchaseToken);
            } else if (repeat) {
                consumeListener.onRepeatConsume(purchaseToken);
            } else {
                consumeListener.onConsumeFail(ITEM_NOT_OWNED, purchaseToken);
            }
        });
    }

    /** The stand-in has no order store beyond the owned orders, so the status is not kept. */
    public void updateStatus(String orderId, int state) {
    }

    synchronized boolean issued(Purchase purchase) {
        return issued.contains(purchase.getPurchaseToken());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
