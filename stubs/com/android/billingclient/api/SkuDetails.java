/*
 * Stand-in for Google Play Billing's com.android.billingclient.api.SkuDetails. The price follows the
 * product id: a trailing number n gives the price tier n - 0.01 USD ("coin_5" costs "$4.99"); an id
 * without one is in the lowest tier, "$0.99".
 */
package com.android.billingclient.api;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkuDetails {
    private final String sku, type;

    public SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        Matcher m = Pattern.compile("(\\d+)$").matcher(sku);
        int tier = m.find() ? Math.max(1, Integer.parseInt(m.group(1))) : 1;
        return String.format(Locale.US, "$%.2f", tier - 0.01);
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + getPrice() + "}";
    }
}
