/*
 * Stand-in for the Facebook Login SDK's access token (com.facebook.AccessToken): the token of the
 * signed-in stand-in user, with that user's id, name and friends as the login result gave them.
 */
package com.facebook;

import org.json.JSONArray;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    final String name;
    final JSONArray friends;

    public AccessToken(String token, String userId, String name, JSONArray friends) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.friends = friends;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
