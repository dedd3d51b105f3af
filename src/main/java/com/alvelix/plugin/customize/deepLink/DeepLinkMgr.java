package com.alvelix.plugin.customize.deepLink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alvelix.plugin.PluginMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 灵犀 deepLink share tasks, kept on this device in the "deeplink" preferences.
 * - share / shareSession share the link through Utility.shareInternal (text, a space, the link):
 *   the link is url with variable appended as its query (after "?", or "&" when url already has
 *   one). They answer "true" once the share sheet starts, "false" for a blank url or when it
 *   cannot start. share also counts one share on taskId.
 * - updateTask records senderId as a user of taskId: event 5637 "true", or "false" when senderId
 *   is blank or already recorded. A link that opens the app with query parameters task_id and
 *   sender_id is recorded the same way.
 * - getTaskCPTUser: event 5635 with the task's users as a JSON array of sender ids.
 * - getTaskInfo: event 5636 {"task_id","share_count","user_count"}.
 * - updateCDKeyStatus stores isConsume for cdKey: event 5638 "true"; "false" for a blank cdKey or
 *   when isConsume is "true" and the key is already consumed (a key is consumed once).
 */
public class DeepLinkMgr {
    private static DeepLinkMgr instance = null;

    public static DeepLinkMgr getInstance() {
        if (instance == null) {
            instance = new DeepLinkMgr();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return PluginMgr.getInstance().getSharedPreferences("deeplink", Context.MODE_PRIVATE);
    }

    public void onCreate(Activity activity) {
        onNewIntent(activity.getIntent());
    }

    public void onNewIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        String taskId = uri.getQueryParameter("task_id");
        String senderId = uri.getQueryParameter("sender_id");
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(senderId)) {
            updateTask(taskId, senderId);
        }
    }

    public String share(Activity activity, String url, String taskId, String text, String variable) {
        String result = shareSession(activity, url, variable, text);
        if (result.equals("true") && !TextUtils.isEmpty(taskId)) {
            sp().edit().putInt("share_" + taskId, sp().getInt("share_" + taskId, 0) + 1).apply();
        }
        return result;
    }

    public String shareSession(Activity activity, String url, String variable) {
        return shareSession(activity, url, variable, "");
    }

    private String shareSession(Activity activity, String url, String variable, String text) {
        if (TextUtils.isEmpty(url)) {
            return "false";
        }
        String link = url;
        if (!TextUtils.isEmpty(variable)) {
            link += (url.contains("?") ? "&" : "?") + variable;
        }
        return Utility.shareInternal(activity, text, null, link) ? "true" : "false";
    }

    private JSONArray users(String taskId) {
        try {
            return new JSONArray(sp().getString("users_" + taskId, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public void getTaskCPTUser(String taskId) {
        EventSystem.getInstance().onReceiveEvent(5635, users(taskId).toString());
    }

    public void getTaskInfo(String taskId) {
        String info = "";
        try {
            info = new JSONObject().put("task_id", taskId)
                    .put("share_count", sp().getInt("share_" + taskId, 0))
                    .put("user_count", users(taskId).length()).toString();
        } catch (Exception e) {
        }
        EventSystem.getInstance().onReceiveEvent(5636, info);
    }

    public synchronized void updateTask(String taskId, String senderId) {
        JSONArray users = users(taskId);
        boolean added = !TextUtils.isEmpty(senderId);
        for (int i = 0; i < users.length(); i++) {
            added &= !senderId.equals(users.optString(i));
        }
        if (added) {
            users.put(senderId);
            sp().edit().putString("users_" + taskId, users.toString()).apply();
        }
        EventSystem.getInstance().onReceiveEvent(5637, added ? "true" : "false");
    }

    public synchronized void updateCDKeyStatus(String cdKey, String isConsume) {
        boolean ok = !TextUtils.isEmpty(cdKey)
                && !("true".equals(isConsume) && "true".equals(sp().getString("cdkey_" + cdKey, "")));
        if (ok) {
            sp().edit().putString("cdkey_" + cdKey, isConsume).apply();
        }
        EventSystem.getInstance().onReceiveEvent(5638, ok ? "true" : "false");
    }
}
