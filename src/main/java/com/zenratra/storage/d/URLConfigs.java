/*
 * Builds storage request URLs by appending an Action's name to one of two base paths. Each base
 * goes through NetworkUtils.server, so the "zenratra.server" system property can swap the host on
 * every call. The class also supplies the fixed sign version and platform code.
 */
package com.zenratra.storage.d;

import com.zenratra.utils.NetworkUtils;

/**
 * Storage URLs: base + action name, on the server that NetworkUtils.server points at.
 */
public class URLConfigs {

    private static final String STORAGE = "https://storage-service.example/storage/v2/";// 新存档系统
    private static final String STORAGE_OLD = "https://storage-service.example/storage/v1/";// 老存档系统

    /**
     * Example: Action.FETCH gives the v2 base followed by "fetch". Both bases end in "/", so no
     * separator is added here.
     */
    protected static String getUrlAction(Action action) {
        return NetworkUtils.server(STORAGE) + action.getName();
    }

    /**
     * Same as getUrlAction, but on the v1 base.
     */
    protected static String getOLDUrlAction(Action action) {
        return NetworkUtils.server(STORAGE_OLD) + action.getName();
    }

    protected static String getSignVersion() {
        return "2.0";
    }

    protected static String getPlatformCode() {
        return "android";
    }

    /**
     * 操作
     */
    public enum Action {
        GETVER("getver"),
        FETCH_V("fetch_v"),
        UPDATE("update"),
        DELETE_V("delete_v"),
        FETCH("fetch"),
        DELETE("delete"),
        ;

        Action(String name) {
            this.name = name;
        }

        private final String name;

        public String getName() {
            return name;
        }
    }
}
