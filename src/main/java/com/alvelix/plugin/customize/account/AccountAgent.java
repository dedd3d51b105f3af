/*
 * Wraps three asynchronous account calls of YFAuthAgent (query, register and verify) and reports
 * each outcome to an OnCompleteListener as a single string. Query and register read the user id
 * and archive id from CloudStorage, and they skip the remote call when either is missing. Every
 * failure path hands the listener an empty string, except one query error code. The registration
 * request id that accountRegist delivers is the kind of value accountVerify takes as reg_req_id.
 */
package com.alvelix.plugin.customize.account;

import android.text.TextUtils;

import com.zenratra.auth.AccountQueryCallBack;
import com.zenratra.auth.AccountRegistCallBack;
import com.zenratra.auth.AccountVerifyCallBack;
import com.zenratra.auth.YFAuthAgent;
import com.alvelix.plugin.utility.LogUtils;

import java.util.Locale;

public class AccountAgent {

    /**
     * Created lazily by the first getInstance call; later calls return this same object.
     */
    private static AccountAgent instance;

    /**
     * 获取通行证实例
     *
     * @return AccountAgent
     */
    public static AccountAgent getInstance() {
        if (instance == null) {
            instance = new AccountAgent();
        }
        return instance;
    }

    public void init() {
    }

    public void accountQuery(final OnCompleteListener listener) {
        final String userid = CloudStorage.getInstance().getUserId();
        final int archive_id = CloudStorage.getInstance().getArchiveId();
        // An archive id of -1 counts as no archive. The listener then gets "" at once, on the
        // caller's thread, and YFAuthAgent is never called.
        if (TextUtils.isEmpty(userid) || archive_id == -1) {
            LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证查询失败 userid = " + userid + " archive_id = " + archive_id);
            if (listener != null) listener.OnComplete("");
            return;
        }
        // The listener fires later from the callback, so callers must not expect a result when
        // accountQuery returns.
        YFAuthAgent.accountQuery(archive_id, userid, new AccountQueryCallBack() {
            @Override
            public void onSuccess(String account_id) {
                LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证查询成功 userid = " + userid + " archive_id = " + archive_id + " account_id = " + account_id);
                if (listener != null) listener.OnComplete(account_id);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证查询失败 userid = " + userid + " archive_id = " + archive_id + " 错误信息 code = " + errorCode + " msg = " + msg);
                // Error 836 is forwarded as the literal string "836" so callers can tell it apart
                // from other query failures, which all yield "".
                if (errorCode == 836) {
                    if (listener != null)
                        listener.OnComplete("836");
                } else {
                    if (listener != null) listener.OnComplete("");
                }
            }
        });
    }

    public void accountRegist(final String account_id, final OnCompleteListener listener) {
        final String userid = CloudStorage.getInstance().getUserId();
        final int archive_id = CloudStorage.getInstance().getArchiveId();
        // Same guard as in accountQuery: a missing user id or an archive id of -1 ends the call
        // with "".
        if (TextUtils.isEmpty(userid) || archive_id == -1) {
            LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证注册失败 userid = " + userid + " archive_id = " + archive_id);
            if (listener != null) listener.OnComplete("");
            return;
        }

        // The device's default language code, such as "en", is sent along with the account id.
        YFAuthAgent.accountRegist(archive_id, userid, account_id, Locale.getDefault().getLanguage(), new AccountRegistCallBack() {
            @Override
            public void onSuccess(String reg_req_id) {
                LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证注册成功 userid = " + userid + " archive_id = " + archive_id + " account_id = " + account_id + " reg_req_id =========== " + reg_req_id);
                // On success the listener receives reg_req_id; on failure it receives "".
                if (listener != null) listener.OnComplete(reg_req_id);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证注册失败 userid = " + userid + " archive_id = " + archive_id + " 错误信息 code = " + errorCode + " msg = " + msg);
                if (listener != null) listener.OnComplete("");
            }
        });
    }

    public void accountVerify(final String verification_code, final String reg_req_id, final OnCompleteListener listener) {
        // Both the verification code and the request id must be non-empty, or the listener gets ""
        // without any remote call.
        if (TextUtils.isEmpty(verification_code) || TextUtils.isEmpty(reg_req_id)) {
            LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证验证失败 verification_code = " + verification_code + " reg_req_id = " + reg_req_id);
            if (listener != null) listener.OnComplete("");
            return;
        }

        YFAuthAgent.accountVerify(verification_code, reg_req_id, new AccountVerifyCallBack() {
            @Override
            public void onSuccess(int errorCode, String msg, int userId) {
                LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证验证成功 verification_code = " + verification_code + " reg_req_id = " + reg_req_id);
                // Packs three values into one string joined by "&&&". For example, errorCode 0,
                // msg "ok" and userId 42 give "0&&&ok&&&42", which callers split apart on that
                // separator.
                if (listener != null)
                    listener.OnComplete(errorCode + "&&&" + msg + "&&&" + userId);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LogUtils.getInstance().Log_xxxx("AccountAgent", " 通行证验证失败 code = " + errorCode + " msg = " + msg);
                if (listener != null) listener.OnComplete("");
            }
        });
    }

    public interface OnCompleteListener {
        /**
         * Gets the result string, or "" on failure.
         */
        void OnComplete(String completedString);
    }
}
