/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustSessionFailure (a session that could not be tracked;
 * the Adjust stand-in tracks every session, so none is ever made).
 */
package com.adjust.sdk;

public class AdjustSessionFailure {
}
