/*
 * Success gives a user id and an archive id; failure gives a code and message.
 */
package com.zenratra.auth.l;

public interface UserMoveCallBack {
    void onSuccess(String userid, int archive_id);

    void onFailed(int code, String msg);
}
