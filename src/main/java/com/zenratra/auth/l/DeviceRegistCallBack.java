/*
 * Success delivers the user id, archive id and token as separate values.
 */
package com.zenratra.auth.l;

public interface DeviceRegistCallBack {
    void onSuccess(String user_id, int archive_id, int user_token);

    void onFailed(int code, String msg);
}
