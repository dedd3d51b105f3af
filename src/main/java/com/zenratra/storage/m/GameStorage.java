/*
 * Keeps a game's saved data as a serializable string-to-string map, with a change flag for each
 * entry and a timestamp. Writing through putArchive stores the value and sets a companion
 * "<key>_state" entry to "1". getChangedArchives later gathers every key whose companion holds "1"
 * or "2", and resetStorageState2Changed flags every data key at once. The reserved key "m" holds
 * the archive time, written by updateStorageTime and read by getTime. Typed getters parse the
 * stored strings and fall back to a default when a value is missing or unparsable.
 */
package com.zenratra.storage.m;

import android.text.TextUtils;

import com.zenratra.utils.DLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameStorage implements Serializable {
    private static final long serialVersionUID = 3520026381480074007L;
    /**
     * Wall-clock milliseconds, set by updateLastSynTime; no other method in this class reads it.
     */
    public long lastSynTime;

    /**
     * Starts with an empty map, so isEmpty is true until something is stored.
     */
    public GameStorage() {
        archives = new HashMap<>();
    }

    /**
     * Copies the entries into a new map, so later changes to the caller's map do not reach this
     * object. A null argument makes putAll throw, which is logged and leaves the map empty.
     */
    public GameStorage(Map<String, String> archives) {
        this.archives = new HashMap<>();
        try {
            this.archives.putAll(archives);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 判断当前类是否有数据（archives为null或没有元素即为空）
     *
     * @return true:无数据; false:有数据
     */
    public boolean isEmpty() {
        // Companion "_state" entries and the "m" timestamp count as elements, so a map holding
        // only "m" is not empty.
        return archives == null || archives.size() == 0;
    }

    /**
     * One map holds data values under their own keys, change flags under "<key>_state" and the
     * archive time under "m".
     */
    private HashMap<String, String> archives;

    /**
     * Returns the live map rather than a copy, so edits made through it change this storage
     * directly.
     */
    public HashMap<String, String> getAllArchives() {
        return archives;

    }

    /**
     * 将本地存档中变化过的key及数据返回
     * 没有变化时返回null
     */
    public HashMap<String, String> getChangedArchives() {
        HashMap<String, String> objectArchives = getAllArchives();
        if (objectArchives == null || objectArchives.size() == 0) {
            return null;
        }
        // Stays null until the first flagged key is found, which is why a map with no flagged keys
        // yields null rather than an empty map.
        HashMap<String, String> result = null;
        try {
            HashMap<String, String> tmpArchives = new HashMap<String, String>(objectArchives);
            for (Map.Entry<String, String> archiveEntry : tmpArchives.entrySet()) {
                String key = archiveEntry.getKey();
                //状态为1或2的key视为有变动
                if (key.endsWith("_state") && ("1".equals(archiveEntry.getValue())
                        || "2".equals(archiveEntry.getValue()))) {
                    if (result == null) {
                        result = new HashMap<>();
                    }
                    // Strips "_state" to find the data key. For example, "score_state"="1" with
                    // "score"="10" adds score=10 to the result; if the data key is absent, the
                    // result maps it to null.
                    String keyData = key.replace("_state", "");
                    result.put(keyData, tmpArchives.get(keyData));
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        return result;
    }

    /**
     * 重置本地存档同步状态到改变状态
     * <p>
     * 本地存档数据中如果有对应key的 存档 value 则直接取出存档的key（m值key除外，key_state除外）,变成 key_state 并将状态变1
     */
    public void resetStorageState2Changed() {
        if (DLog.isDebug())
            DLog.d("重置本地存档同步状态到改变状态,直接取出存档的key（m值key除外，key_state除外）,变成 key_state 并将状态变1");
        HashMap<String, String> objectArchives = getAllArchives();
        // Keys are collected first and flagged in a second loop because putting new "_state" keys
        // into the map while iterating its entry set would throw ConcurrentModificationException.
        ArrayList<String> changedArchives = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = objectArchives.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> archiveEntry = iterator.next();
            String key = archiveEntry.getKey();
            if (DLog.isDebug()) DLog.d("当前遍历出来的所有key：" + key);
            // Flag entries and the "m" timestamp are skipped, so only data keys get a flag; for
            // example, {"score":"10","m":"5"} gains "score_state"="1".
            if (key.endsWith("_state") || "m".equals(key)) {
                continue;
            }
            if (DLog.isDebug()) DLog.d("----\n当前key不是key_state并且不是m的key：" + key);
            changedArchives.add(key);
        }
        for (String string : changedArchives) {
            if (DLog.isDebug())
                DLog.d("----\n" +
                        " 对存档数据真实key改成key_state状态 ：" + string + "_state 并设置值value为改变:1");
            // Any existing flag, such as "2" or "0", is overwritten with "1".
            objectArchives.put(string + "_state", "1");
        }
    }


    public void putArchive(String key, String value) {
        // TextUtils.isEmpty is true for null and "", so neither an empty key nor an empty value
        // can be stored here.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (archives == null) {
                archives = new HashMap<>();
            }
            int num = archives.size();
            // Once the map holds 401 entries or more, flags and "m" included, only keys already
            // present can be overwritten; a new key is logged and dropped.
            if (num >= 401) {
                if (archives.containsKey(key)) {
                    DLog.e("[YiFans_Storage] putArchive containsKey updateArchiveState");
                    archives.put(resetKey(key), value);
                    updateArchiveState(key, "1");
                } else {
                    DLog.e("[YiFans_Storage] putArchive no containsKey ");
                    DLog.e("[YiFans_Storage] putArchive faile, key's num no more than 200");
                }
                return;
            }

            try {
                archives.put(resetKey(key), value);
                // The flag is set after the value, so every accepted write marks the key as
                // changed for getChangedArchives.
                updateArchiveState(key, "1");
            } catch (Exception e) {
                DLog.e(e);
            }
        } else {
            DLog.e("[YiFans_Storage] putArchive faile, key or value is null");
        }
    }

    public void removeArchive(String key) {
        if (archives == null) {
            return;
        }
        try {
            // Removes both the value and its flag, so a removed key no longer shows up in
            // getChangedArchives.
            archives.remove(resetKey(key));
            archives.remove(resetKey(key + "_state"));
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void updateArchiveState(String key, String state) {
        if (archives == null) {
            return;
        }
        // Writes the flag without checking that the data key exists.
        archives.put(resetKey(key + "_state"), state);
    }

    public void removeAllArchives() {
        if (archives == null) {
            return;
        }
        // Clears everything, including flags and the "m" timestamp.
        archives.clear();
    }

    public synchronized void updateLastSynTime() {
        lastSynTime = System.currentTimeMillis();
    }

    public void updateStorageTime(long time) {
        if (DLog.isDebug())
            DLog.d("[YiFans_Storage] updateStorageTime: " + time);
        // Stores the time as a decimal string under "m", so 12345 becomes "12345" and getTime
        // parses it back.
        archives.put("m", String.valueOf(time));
    }

    /**
     * 获取存档时间戳
     *
     * @return the long
     */
    public long getTime() {
        // A missing, empty or unparsable "m" gives 0.
        return this.getLongValue("m", 0);
    }


    /**
     * 获取IntValue.
     *
     * @return the int value
     */
    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    /**
     * 获取IntValue.
     *
     * @return the int value
     */
    public int getIntValue(String key, int defaultValue) {
        try {
            // A missing or empty value returns defaultValue. Text that does not parse as an int,
            // such as "12a" or "1.5", is logged and also returns defaultValue.
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    /**
     * 获取long值.
     *
     * @return the long value
     */
    public long getLongValue(String key) {
        return getLongValue(key, 0L);
    }

    /**
     * 获取long值.
     *
     * @return the long value
     */
    public long getLongValue(String key, long defaultValue) {
        try {
            // Same pattern as the int getter, but with a long range, so a value like "5000000000"
            // parses here and would fail in getIntValue.
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    /**
     * 获取float值.
     *
     * @return the float value
     */
    public float getFloatValue(String key) {
        return getFloatValue(key, 0f);
    }

    /**
     * 获取float值.
     *
     * @return the float value
     */
    public float getFloatValue(String key, float defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    /**
     * 获取double值.
     *
     * @return the double value
     */
    public double getDoubleValue(String key) {
        return getDoubleValue(key, 0d);
    }

    /**
     * 获取double值.
     *
     * @return the double value
     */
    public double getDoubleValue(String key, double defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    /**
     * 获取boolean值.
     *
     * @return the boolean value
     */
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    /**
     * 获取boolean值.
     *
     * @return the boolean value
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
            // non-empty text, such as "1" or "yes", returns false, not defaultValue.
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    /**
     * 获取String值.
     *
     * @return the string value
     */
    public String getStringValue(String key) {
        // The one-argument form uses "" as its default.
        return getStringValue(key, "");
    }

    /**
     * 获取String值.
     *
     * @return the string value
     */
    public String getStringValue(String key, String defaultValue) {
        // Only an absent key yields the default; a key present with an empty value, possible
        // through the constructor or getAllArchives, returns that empty value.
        if (archives == null || !archives.containsKey(resetKey(key))) {
            if (DLog.isDebug())
                DLog.d(resetKey(key) + " YiFans_getStringValue return defaultValue: " + defaultValue);
            return defaultValue;
        }
        String value = archives.get(resetKey(key));
        if (DLog.isDebug())
            DLog.d(key + " YiFans_[getXXXValue] length: " + value.length() + "\nvalue:" + value);
        return value;
    }

    public boolean containsKey(String key) {
        if (archives == null) {
            return false;
        }
        // Flag and "m" entries are found here as well, since they share the same map.
        return archives.containsKey(resetKey(key));
    }

    private String resetKey(String key) {
        // Concatenating with "" leaves a non-null key unchanged and turns null into the string
        // "null", so a null key reads and writes the entry named "null".
        return key + "";
    }

    /**
     * Does nothing; the stored data is left as it is.
     */
    public void reset() {

    }

    /**
     * Always returns true, whatever the state.
     */
    public boolean timeSpaceIsAble() {
        return true;
    }


}
