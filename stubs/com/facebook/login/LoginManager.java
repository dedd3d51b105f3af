/*
 * Stand-in for the Facebook Login SDK's com.facebook.login.LoginManager. Login starts the
 * "com.facebook.LOGIN" activity for result (request code REQUEST_CODE); that activity answers
 * RESULT_OK with the user as extras "user_id", "name" and "friends" (a JSON array of {id,name}),
 * and the stand-in then makes a fresh token for that user and makes it current. A cancelled
 * result cancels; a result without a user, or a login activity that cannot start, is an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.callback = callback;
        callbackManager = manager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            if (callbackManager != null && callbackManager.callback != null) {
                callbackManager.callback.onError(new FacebookException(e.toString()));
            }
        }
    }

    public void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (resultCode != Activity.RESULT_OK || userId == null) {
            callback.onError(new FacebookException("login failed"));
            return;
        }
        JSONArray friends = new JSONArray();
        try {
            String f = data.getStringExtra("friends");
            if (f != null) {
                friends = new JSONArray(f);
            }
        } catch (Exception e) {
            callback.onError(new FacebookException("bad friends list"));
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, data.getStringExtra("name"), friends);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
