/*
 * Stand-in for the Facebook Graph API requests (com.facebook.GraphRequest) that read the signed-in
 * user: "me" answers {"id","name"} of the token's user, "my friends" that user's friends. Results
 * arrive later on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects);
    }

    private final Runnable run;

    private GraphRequest(Runnable run) {
        this.run = run;
    }

    public static GraphRequest newMeRequest(final AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                try {
                    me = new JSONObject().put("id", token.getUserId()).put("name", token.name);
                } catch (Exception e) {
                }
                callback.onCompleted(me);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(final AccessToken token, final GraphJSONArrayCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(token.friends);
            }
        });
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(run);
    }
}
