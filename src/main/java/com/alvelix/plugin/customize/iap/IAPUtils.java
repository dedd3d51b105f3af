/*
 * Wraps Google Play billing for a game: init parses a product list into three product groups, then
 * configures the purchase verifier and the billing utility with the listeners defined below.
 * buyItem starts an in-app or subscription purchase depending on which group holds the ID. The
 * billing callbacks consume only plain in-app products and report results to EventSystem: 1537 for
 * purchase outcomes, 279 for verification results and 276 for owned subscriptions. restore stores
 * a callback that both purchase queries deliver product IDs to. init must run first, because
 * buyItem and consumeIAP read the lists it fills.
 */
package com.alvelix.plugin.customize.iap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.ParseUtils;
import com.alvelix.plugin.utility.Utility;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.ArrayList;
import java.util.List;

public class IAPUtils {
    private static IAPUtils instance;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static IAPUtils getInstance(){
        if(instance==null){
            instance=new IAPUtils();
        }
        return instance;
    }


    /**
     * Product IDs typed "inApp"; these are the only purchases consumeIAP consumes, so they can be
     * bought again.
     */
    private ArrayList<String> mInApp;
    /**
     * In-app product IDs that are never consumed, so they stay owned after purchase.
     */
    private ArrayList<String> mInAppUnConsume;
    /**
     * Subscription IDs; they are bought through purchaseSubs, never consumed and re-announced as
     * event 276 when a purchase query finds them.
     */
    private ArrayList<String> mSubscription;

    public interface OnIAPAction {
        void OnComplete(Boolean isSuccess);
    }
    private OnIAPAction iapListener = null;


    public interface OnRestore {
        void OnComplete(ArrayList<String> product);
    }
    /**
     * Set by restore and called by both the unconsumed-order listener and the purchases-async
     * listener, so one restore can deliver more than one list.
     */
    private OnRestore mOnRestore = null;

    /**
     * Expects comma-separated "id|type" entries; for example "gold|inApp,vip|subscription" puts
     * gold in mInApp and vip in mSubscription. Nothing is set up when Google Play is unavailable.
     */
    public void init(Context context, String productList) {
        if (!Utility.isGooglePlayEnable(context)) {
            return;
        }
        try {
            // The lists are created only when null, so a second init call appends the IDs again,
            // duplicates included.
            if (null == mInApp) {
                mInApp = new ArrayList<>();
            }
            if (null == mInAppUnConsume) {
                mInAppUnConsume = new ArrayList<>();
            }
            if (null == mSubscription) {
                mSubscription = new ArrayList<>();
            }

            String[] s = productList.split(",");
            for (int i = 0; i < s.length; i++) {
                // split takes a regex, so the pipe is escaped; an entry without a type makes
                // items[1] throw, and the catch below then skips the rest of the setup.
                String[] items = s[i].split("\\|");
                String itemID = items[0];
                String type = items[1];
                // Type strings other than the three known ones are silently dropped.
                if (type.equals("inApp")){
                    mInApp.add(itemID);
                }else if (type.equals("inAppUnConsume")){
                    mInAppUnConsume.add(itemID);
                }else if (type.equals("subscription")) {
                    mSubscription.add(itemID);
                }
            }

            // Both in-app kinds share one array, consumable IDs first; with 2 inApp and 1
            // inAppUnConsume the length is 3 and the unconsumed ID sits at index 2.
            String[] inappSKUS = new String[mInApp.size() + mInAppUnConsume.size()];
            String[] subsSKUS = new String[mSubscription.size()];

            for (int i = 0; i < mInApp.size(); i++) {
                inappSKUS[i] = mInApp.get(i);
            }
            for (int i = 0; i < mInAppUnConsume.size(); i++) {
                inappSKUS[mInApp.size() + i] = mInAppUnConsume.get(i);
            }
            for (int i = 0; i < mSubscription.size(); i++) {
                subsSKUS[i] = mSubscription.get(i);
            }
            LogUtils.getInstance().Log_IAP(" 内购初始化 inApp = " + mInApp.size() + " inAppUnConsume = " + mInAppUnConsume.size() + " subscription = " + mSubscription.size());

            // Verification results come back through onVerifyPurchaseListener, which turns them
            // into event 279.
            VerifyPurchaseUtil.getInstance()
                    .setMaxVerifyTime(10)
                    .setOnVerifyPurchaseListener(onVerifyPurchaseListener)
                    .build(context);

            // Auto-consume is off, so consumption happens only through consumeIAP, which leaves
            // unconsumed and subscription products alone.
            GoogleBillingUtil.getInstance()
                    .setDebugAble(true)
                    .setInAppSKUS(inappSKUS)
                    .setSubsSKUS(subsSKUS)
                    .setAutoConsumeAsync(false)
                    .setOnStartSetupFinishedListener(onStartSetupFinishedListener)//启动完成
                    .setOnQueryFinishedListener(onQueryFinishedListener)//查询商品列表及详情
                    .setOnQueryUnConsumeOrderListener(onQueryUnConsumeOrderListener)//查询未被消耗的内购
                    .setOnPurchaseFinishedListener(onPurchaseFinishedListener)//购买
                    .setOnConsumeFinishedListener(onConsumeFinishedListener)//消耗
                    .setOnQueryHistoryQurchaseListener(onQueryHistoryQurchaseListener)//查询历史订单
                    .setOnQueryPurchasesAsyncListener(onQueryPurchasesAsyncListener)//查询已购买的订单
                    .build(context);
        }catch (Exception e){

        }

    }

    /**
     * A blank ID reports event 1537 with an empty payload, the same signal as a null purchase. An
     * ID found in no list starts nothing and sends no event, while an ID listed both as in-app and
     * as subscription starts both flows.
     */
    public void buyItem(Activity activity, String productID) {
        LogUtils.getInstance().Log_IAP(" 购买或订阅, productID = " + productID);
        if (ParseUtils.isBlankString(productID)) {
            LogUtils.getInstance().Log_IAP(" 内购失败 = productID为空 ");
            EventSystem.getInstance().onReceiveEvent(1537, "");
            return;
        }

        if (mInApp.contains(productID) || mInAppUnConsume.contains(productID)) {
            GoogleBillingUtil.getInstance().purchaseInApp(activity,productID);
        }
        if (mSubscription.contains(productID)) {
            GoogleBillingUtil.getInstance().purchaseSubs(activity,productID);
        }
    }


    /**
     * Both queries answer asynchronously, and each can invoke the stored callback.
     */
    public void restore(OnRestore listener) {
        mOnRestore = listener;
        GoogleBillingUtil.getInstance().queryPurchasesSubs();
        GoogleBillingUtil.getInstance().queryPurchasesInApp();
    }

    public void querySub(){
        GoogleBillingUtil.getInstance().queryPurchasesSubs();
    }

    public void onResume() {
    }

    /**
     * Matches when productID contains a fetched SKU, so the first SKU in mSkuDetails order that
     * appears anywhere inside the ID wins. "coin_100" would return the price of "coin_10" if that
     * entry came first. It returns "" until a details query has succeeded.
     */
    public String getBuyPrice(String productID) {
        if(!TextUtils.isEmpty(productID)&& mSkuDetails!=null){
            for(int i=0;i<mSkuDetails.size();i++){
                if(productID.contains(mSkuDetails.get(i).getSku())){
                    return mSkuDetails.get(i).getPrice();
                }
            }
        }

        return "";
    }

    // 保留型内购和订阅不消耗，其余商品发起消耗
    private boolean consumeIAP(String productID, String purchaseToken) {
        boolean returnValue = true;
        for (String item:mInAppUnConsume
             ) {
            if(productID.equalsIgnoreCase(item)){
                returnValue = false;
            }
        }
        for (String item:mSubscription
        ) {
            if(productID.equalsIgnoreCase(item)){
                returnValue = false;
            }
        }
        if (returnValue) {
            GoogleBillingUtil.getInstance().consumeAsync(purchaseToken);
            return true;
        }
        return false;
    }


    ///////////////////////谷歌支付////////////////
    private List<SkuDetails> mSkuDetails;

    private GoogleBillingUtil.OnStartSetupFinishedListener onStartSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {
        @Override
        public void onSetupSuccess() {
            LogUtils.getInstance().Log_IAP(" 内购启动成功 ");
            // Querying in-app purchases right after connecting lets already owned items be found
            // and consumed without a user action.
            GoogleBillingUtil.getInstance().queryPurchasesInApp();
        }

        @Override
        public void onSetupFail(int i) {
            LogUtils.getInstance().Log_IAP(" 内购启动失败 i = " + i);
        }

        @Override
        public void onSetupError() {
            LogUtils.getInstance().Log_IAP(" 内购启动错误 ");
        }
    };

    private GoogleBillingUtil.OnQueryFinishedListener onQueryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {
        @Override
        public void onQuerySuccess(final String requestKey, final List<SkuDetails> DETAILS) {
            //查询商品成功,DETAILS为谷歌返回的商品列表，可在商品列表里取出商品详情（如商品名，价格等）
            mSkuDetails = DETAILS;
            for (int i = 0; i < DETAILS.size(); i++) {
                LogUtils.getInstance().Log_IAP(" 查询商品 onQuerySuccess  " + DETAILS.get(i).toString());
            }

        }

        @Override
        public void onQueryFail(final int i, String quest, List<SkuDetails> skuDetailsList) {
            LogUtils.getInstance().Log_IAP(" 查询商品 onQueryFail responseCode = " + i);

        }

        @Override
        public void onQueryError() {
            LogUtils.getInstance().Log_IAP(" 查询商品 onQueryError");
        }
    };

    private GoogleBillingUtil.OnPurchaseFinishedListener onPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {

        @Override
        public void onPurchaseCompleted(final int i, Purchase purchase) {
            LogUtils.getInstance().Log_IAP(" 内购成功时回调 i = " + i  + " purchase " + purchase);
            if (purchase != null) {
                //支付成功
                GoogleBillingUtil.getInstance().updateStatus(purchase.getOrderId(), purchase.getPurchaseState());
                VerifyPurchaseUtil.getInstance().verifyPurchase(i, purchase);

                // A purchase can carry several SKUs; each is checked on its own, so only the
                // consumable ones are consumed.
                List<String> skuArrayList = purchase.getSkus();
                for (String item:skuArrayList
                     ) {
                    consumeIAP(item, purchase.getPurchaseToken());
                }

                // Event 1537 payloads are "true" for success, "" for a null purchase, and
                // "pending", "canceled", "failed" or "error" from the handlers below.
                EventSystem.getInstance().onReceiveEvent(1537, "true");
            } else {
                EventSystem.getInstance().onReceiveEvent(1537, "");
            }
        }

        @Override
        public void onPurchasePending(int i, Purchase purchase) {
            LogUtils.getInstance().Log_IAP(" 内购未完成，需等到用户完成付费等操作时回调 i = " + i  + " purchase " + purchase.toString());
            VerifyPurchaseUtil.getInstance().verifyPurchase(i, purchase);
            //发送consumeAsync
            if(i == 7) { //ITEM_ALREADY_OWNED
                List<String> skuArrayList = purchase.getSkus();
                for (String item:skuArrayList
                ) {
                    consumeIAP(item, purchase.getPurchaseToken());
                }

            }
            EventSystem.getInstance().onReceiveEvent(1537, "pending");
        }

        @Override
        public void onPurchaseCanceled() {
            LogUtils.getInstance().Log_IAP(" 发生变更，用户放弃购买时回调 ");
            EventSystem.getInstance().onReceiveEvent(1537, "canceled");
        }

        @Override
        public void onPurchaseFailed(int i) {
            LogUtils.getInstance().Log_IAP(" 购买时发生错误时回调 i = " + i  );
            EventSystem.getInstance().onReceiveEvent(1537, "failed");
        }

        @Override
        public void onPurchaseError(String msg) {
            LogUtils.getInstance().Log_IAP(" 购买时发生异常时回调 msg = " + msg );
            EventSystem.getInstance().onReceiveEvent(1537, "error");
        }
    };

    private VerifyPurchaseUtil.OnVerifyPurchaseListener onVerifyPurchaseListener = new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
        @Override
        public void onVerifyFinish(GooglePurchase purchase) {
            //验签完毕,传入回调参
            String strItemID = purchase.getProductId();
            String strTransid = purchase.getOrderId();

            // The payload is "%"-separated, for example "true%gold%abc" for item gold with order
            // abc; the error handler sends the same shape with "false".
            String retParam = "true%" + strItemID + "%" + strTransid;
            EventSystem.getInstance().onReceiveEvent(279, retParam);
        }

        @Override
        public void onVerifyError(int code, GooglePurchase googlePurchase) {
            //验签失败,传入回调参
            String strItemID = googlePurchase.getProductId();
            String strTransid = googlePurchase.getOrderId();

            String retParam = "false%" + strItemID + "%" + strTransid;
            EventSystem.getInstance().onReceiveEvent(279, retParam);
        }
    };

    private GoogleBillingUtil.OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener = new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
        @Override
        public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase>  list) {
            LogUtils.getInstance().Log_IAP(" 查询已购买的且未被消耗的商品，成功 responseCode："+responseCode + " list.count " + (list == null?0:list.size()));
            // IDs keep the order of the returned list, and a null or empty list yields an empty
            // result.
            ArrayList<String> retPid = new ArrayList<String>();
            if (list != null && list.size() >0){

                for (int i = 0; i < list.size(); i++){
                    GooglePurchase info = list.get(i);
                    retPid.add(info.getProductId());
                }
            }

            if(mOnRestore != null) {
                mOnRestore.OnComplete(retPid);
            }
        }

        @Override
        public void onQueryUnConsumeFail(int responseCode, String msg) {
            LogUtils.getInstance().Log_IAP(" 查询已购买的且未被消耗的商品，失败 responseCode："+responseCode+" msg： " + msg);
            // Failure still completes the restore callback, with an empty list, so the caller is
            // not left waiting.
            if(mOnRestore != null) {
                ArrayList<String> retPid = new ArrayList<>();
                mOnRestore.OnComplete(retPid);
            }
        }
    };


    private GoogleBillingUtil.OnConsumeFinishedListener onConsumeFinishedListener = new GoogleBillingUtil.OnConsumeFinishedListener() {
        @Override
        public void onConsumeSuccess(String s) {
            //消耗商品操作成功
        }

        @Override
        public void onConsumeFail(int i, String s) {
            //消耗商品操作失败
        }

        @Override
        public void onRepeatConsume(String s) {
            //重复消耗
        }
    };

    private GoogleBillingUtil.OnQueryHistoryQurchaseListener onQueryHistoryQurchaseListener = new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
        @Override
        public void onPurchaseHistoryResponse(String s, int i, List<Purchase> list) {
            //查询历史订单回调
        }
    };

    //已购买订单查询,restore会触发
    private GoogleBillingUtil.OnQueryPurchasesAsyncListener onQueryPurchasesAsyncListener = new GoogleBillingUtil.OnQueryPurchasesAsyncListener() {
        @Override
        public void onQueryPurchasesAsyncCallback(String s, List<Purchase> list) {
            //查询订单是一个异步的，数据在回调返回
            if(list == null) {
                return;
            }
            ArrayList<String> retPid = new ArrayList<>();
            for(int i = 0; i < list.size(); i++) {
                List<String> skuArrayList = list.get(i).getSkus();
                for (String item:skuArrayList
                ) {
                    // Consumes each consumable SKU, sends each subscription as event 276, and adds
                    // every SKU to the restore result, consumed ones included.
                    consumeIAP(item, list.get(i).getPurchaseToken());
                    if (mSubscription.contains(item)) {//订阅没消耗的，接着下发给sdk处理
                        EventSystem.getInstance().onReceiveEvent(276, item);
                    }
                    retPid.add(item);
                }

            }
            if(mOnRestore != null) {
                mOnRestore.OnComplete(retPid);
            }
        }
    };

    /**
     * The details this query returns are stored in mSkuDetails by onQuerySuccess, which is the
     * list getBuyPrice searches for prices.
     */
    public void queryInfo(boolean isSub) {
        if(isSub) {
            GoogleBillingUtil.getInstance().queryInventorySubs();
        }else{
            GoogleBillingUtil.getInstance().queryInventoryInApp();
        }
    }

}
