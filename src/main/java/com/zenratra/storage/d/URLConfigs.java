package com.zenratra.storage.d;

/**
 * Storage URLs: base + action name. When the system property "zenratra.server" is set (read at
 * each request) it replaces the scheme, host and port of the base; the base's path stays.
 */
public class URLConfigs {

    private static final String STORAGE = "https://storage-service.example/storage/v2/";// 新存档系统
    private static final String STORAGE_OLD = "https://storage-service.example/storage/v1/";// 老存档系统

    private static String server(String url) {
        String server = System.getProperty("zenratra.server");
        return server == null || server.isEmpty() ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    protected static String getUrlAction(Action action) {
        return server(STORAGE) + action.getName();
    }

    protected static String getOLDUrlAction(Action action) {
        return server(STORAGE_OLD) + action.getName();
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
