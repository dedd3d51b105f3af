package com.zenratra.storage.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenratra.storage.m.GStorage;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.utils.DLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Local cache of the storage SDK. A user's GameStorage is a serialized file "zenratra_storage_<userId>"
 * in the app's files dir; older SDKs kept a HashMap of GStorage in "zenratra_gstorage_<userId>".
 * The cloud switch, the last remote archive time and the day of the last upload are kept in the
 * preferences file "zenratra_storage". A missing or unreadable file reads as null.
 */
public class CacheHelper {
    private static Context mContext;
    private static SharedPreferences sp;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences("zenratra_storage", Context.MODE_PRIVATE);
    }

    private static Object read(String name) {
        File file = new File(mContext.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    public static GameStorage getGameStorages(String userId) {
        return (GameStorage) read("zenratra_storage_" + userId);
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, GStorage> getAllCachedStorages(String userId) {
        return (HashMap<String, GStorage>) read("zenratra_gstorage_" + userId);
    }

    public static boolean saveGameStorages(String userId, GameStorage storage) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mContext.getFilesDir(), "zenratra_storage_" + userId)))) {
            out.writeObject(storage);
            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    public static boolean destroyGameStorages(String userId) {
        return new File(mContext.getFilesDir(), "zenratra_storage_" + userId).delete();
    }

    public static void saveRemoteStorageTime(String userId, long time) {
        sp.edit().putLong("remote_time_" + userId, time).apply();
    }

    public static boolean getOpenCloudArchiveSets() {
        return sp.getBoolean("open_cloud_archive", false);
    }

    public static void saveOpenCloudArchiveSets(boolean isOpen) {
        sp.edit().putBoolean("open_cloud_archive", isOpen).apply();
    }

    /**
     * Records today's date (yyyyMMdd) as the user's last upload day.
     */
    public static void todaySaved(String userId) {
        sp.edit().putString("saved_day_" + userId, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).apply();
    }
}
