/*
 * Deprecated interface with no methods, so implementing it requires nothing.
 */
package com.zenratra.auth;

@Deprecated
public interface FetchUserInfosCallBack {
}
