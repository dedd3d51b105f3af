/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustAdRevenue: one ad revenue report.
 */
package com.adjust.sdk;

/**
 * Keeps each value as given in public fields and checks none of them.
 */
public class AdjustAdRevenue {
    public final String source;
    public Double revenue;
    public String currency, adRevenueNetwork, adRevenueUnit, adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) {
        adRevenueNetwork = network;
    }

    public void setAdRevenueUnit(String unit) {
        adRevenueUnit = unit;
    }

    public void setAdRevenuePlacement(String placement) {
        adRevenuePlacement = placement;
    }
}
