package com.zenratra.storage;

import android.app.Application;

import com.zenratra.storage.d.StorageBaseAgent;
import com.zenratra.storage.m.GameStorage;

/**
 * Static entry point for cloud saves; every call goes to the StorageBaseAgent singleton.
 * save(cb) uploads the changed keys of the current storage for the signed-in user and always
 * answers the callback (nothing changed counts as success).
 */
public class YFStorageAgent {

    public static void setInLand(boolean inLand) {
        StorageBaseAgent.getInstance().setInLand(inLand);
    }

    /**
     * StorageBaseAgent never reads its app_id argument, so 0 is passed.
     */
    public static void onApplicationCreated(Application application) {
        StorageBaseAgent.getInstance().onApplicationCreated(application, 0);
    }

    public static void openCloudArchive(boolean isOpen) {
        StorageBaseAgent.getInstance().openCloudArchive(isOpen);
    }

    public static void syncCompareStorage(SyncCallBack syncCallBack) {
        StorageBaseAgent.getInstance().syncCompareStorage(syncCallBack);
    }

    /**
     * "" when there is no storage or no such key.
     */
    public static String getStringValue(String key) {
        GameStorage storage = StorageBaseAgent.getInstance().getStorage();
        return storage == null ? "" : storage.getStringValue(key, "");
    }

    public static boolean set(String key, String value) {
        return StorageBaseAgent.getInstance().set(key, value);
    }

    public static void setStorage(GameStorage storage, SaveCallBack callBack) {
        StorageBaseAgent.getInstance().setStorage(storage, callBack);
    }

    /**
     * null user and -1 archive stand for the signed-in user and archive.
     */
    public static void save(SaveCallBack callBack) {
        StorageBaseAgent.getInstance().saveCacheToCloud(null, -1, callBack, false);
    }

    public static void destroy(DestroyStorageCallBack callBack) {
        StorageBaseAgent.getInstance().destroy(callBack);
    }
}
