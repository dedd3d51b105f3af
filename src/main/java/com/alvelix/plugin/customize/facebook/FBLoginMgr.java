/*
 * Facebook login and Graph queries share one CallbackManager. onCreate makes it and registers the
 * login callback, and fbLogin starts the login activity. That activity's result must come back
 * through onActivityResult, which hands it to the manager so the callback fires. The other methods
 * read the SDK's current access token and answer through EventSystem; the two Graph requests
 * answer asynchronously.
 */
package com.alvelix.plugin.customize.facebook;

import android.app.Activity;
import android.content.Intent;

import com.alvelix.plugin.customize.account.CloudStorage;
import com.alvelix.plugin.system.EventSystem;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook login. Asynchronous answers are events under the calling code: 4352 "true" after a
 * login ("false" when cancelled or failed; a success also links the account through
 * CloudStorage.registWithSocial), 4355 the user as {"id","name"} and 4356 the friends as a JSON
 * array, both "" when nobody is logged in. 4357 gives the token, "" when logged out.
 */
public class FBLoginMgr {
    private static FBLoginMgr instance = null;
    /**
     * Made in onCreate and used by onActivityResult, so onCreate has to run before any activity
     * result arrives.
     */
    private CallbackManager callbackManager;

    public static FBLoginMgr getInstance() {
        if (instance == null) {
            instance = new FBLoginMgr();
        }
        return instance;
    }

    public void onCreate() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The account link is started before the success event goes out, so the link call
                // comes first whatever the listener of 4352 does.
                CloudStorage.getInstance().registWithSocial(result.getAccessToken().getUserId());
                EventSystem.getInstance().onReceiveEvent(4352, "true");
            }

            @Override
            public void onCancel() {
                EventSystem.getInstance().onReceiveEvent(4352, "false");
            }

            @Override
            public void onError(FacebookException error) {
                EventSystem.getInstance().onReceiveEvent(4352, "false");
            }
        });
    }

    /**
     * The CallbackManager takes only the login's own request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void fbLogin(Activity activity) {
        // Asks for the profile and friend-list permissions; the outcome returns through
        // onActivityResult and then reaches the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
    }

    public void fbLogOut() {
        LoginManager.getInstance().logOut();
    }

    public boolean isLoggedIn() {
        // Logged in here means only that the SDK holds a current token object.
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void getFbUserInfo() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // With no token the event is sent at once with "" and no Graph request is made.
        if (token == null) {
            EventSystem.getInstance().onReceiveEvent(4355, "");
            return;
        }
        // executeAsync runs the request off the calling thread, so 4355 arrives later through
        // onCompleted.
        GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object) {
                // A failed request hands back a null object, which is sent as "" like the
                // logged-out case.
                EventSystem.getInstance().onReceiveEvent(4355, object == null ? "" : object.toString());
            }
        }).executeAsync();
    }

    public void getFBFriendsInfo() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            EventSystem.getInstance().onReceiveEvent(4356, "");
            return;
        }
        GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray objects) {
                // A null array from a failed request is sent as "", the same as having no token.
                EventSystem.getInstance().onReceiveEvent(4356, objects == null ? "" : objects.toString());
            }
        }).executeAsync();
    }

    public String getToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? "" : token.getToken();
    }
}
