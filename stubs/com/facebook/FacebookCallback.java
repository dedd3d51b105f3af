/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookCallback: the login outcome.
 */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
