/*
 * Checks in-app purchase answers sent through invoke. Setup installs a Play Store package and
 * sends the product list with code 0. One test buys with nothing paid and expects canceled or
 * empty answers. The other sets GoogleBillingUtil.payNext before buying, then checks the verify
 * event 279, a subscription restore and a later unpaid buy.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;

/** Job 18: in-app purchase through PluginMgr.invoke, over the billing stand-in. */
public class PurchaseTest extends PluginTestBase {

    @Before
    public void initIap() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        // Each product is given as id|type, and the products are separated by commas.
        invoke(0, "{\"IAP\":\"coin_5|inApp,vip_1|subscription\"}");
    }

    @Test
    public void purchaseAnswersUnpaid() {
        assertEquals("$4.99", invoke(1539, "coin_5"));
        invoke(1537, "coin_5");
        assertTrue(events().contains("1537,canceled"));
        invoke(1537, "");
        assertTrue(events().contains("1537,"));
        invoke(1538, "");
        assertTrue(events().contains("1538,"));
        assertEquals("0.0", invoke(6144, ""));
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndSubscriptionRestored() {
        GoogleBillingUtil.payNext = true;
        invoke(1537, "coin_5");
        assertTrue(events().contains("1537,true"));
        assertTrue(events().stream().anyMatch(e -> e.matches("279,true%coin_5%GPA\\.[-0-9]+")));
        GoogleBillingUtil.payNext = true;
        invoke(1537, "vip_1");
        events().clear();
        invoke(1538, "");
        // Restoring with 1538 reports vip_1 both as event 276 and under 1538, and it also sends an
        // empty 1538 answer.
        assertTrue(events().contains("276,vip_1") && events().contains("1538,vip_1"));
        assertTrue(events().contains("1538,"));
        // The same product bought again without payNext set comes back canceled.
        invoke(1537, "coin_5");
        assertTrue(events().contains("1537,canceled"));
    }
}
