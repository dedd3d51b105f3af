/*
 * Success gives the user id, the archive id and whether the user is new.
 */
package com.zenratra.auth.l;

public interface SocialRegCallBack {
    void onSuccess(String user_id, int archive_id, boolean isNew);

    void onFailed(int code, String msg);
}
