/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxError: code, message and the waterfall that
 * failed.
 */
package com.applovin.mediation;

/**
 * Unlike the real MaxError, code and message have no getters here; only toString shows them.
 */
public class MaxError {
    public static final int NO_FILL = 204;
    public static final int DISPLAY_FAILED = -4205;
    private final int code;
    private final String message;
    MaxAdWaterfallInfo waterfall;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
