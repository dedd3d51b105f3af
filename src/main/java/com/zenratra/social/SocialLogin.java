package com.zenratra.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenratra.auth.m.SType;

import java.util.Arrays;

/**
 * Social sign-in. Only Facebook (the one social SDK the app carries) signs in, through the
 * Facebook login SDK; the account id is the Facebook user id. Any other type fails at once with
 * code -1, as does a Facebook error.
 */
public class SocialLogin {
    private static CallbackManager callbackManager;

    public static void login(Activity activity, final SType sType, final SocialLoginCallBack callBack) {
        if (sType != SType.FACEBOOK) {
            callBack.onFailed(sType, -1, sType + " login is not available");
            return;
        }
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                SocialAccount account = new SocialAccount();
                account.id = result.getAccessToken().getUserId();
                callBack.onSuccess(account);
            }

            @Override
            public void onCancel() {
                callBack.onCancel(sType);
            }

            @Override
            public void onError(FacebookException error) {
                callBack.onFailed(sType, -1, error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    public static boolean logout(Context context) {
        LoginManager.getInstance().logOut();
        return true;
    }
}
