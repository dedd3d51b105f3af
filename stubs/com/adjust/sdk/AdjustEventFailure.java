/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEventFailure (an event that could not be tracked;
 * the Adjust stand-in tracks every event, so none is ever made).
 */
package com.adjust.sdk;

public class AdjustEventFailure {
}
