/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager: routes the login activity's result
 * (its own request code only) to the callback registered with LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    public FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Returns false for request codes that the login did not start. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
            return false;
        }
        LoginManager.getInstance().finishLogin(resultCode, data, callback);
        return true;
    }
}
