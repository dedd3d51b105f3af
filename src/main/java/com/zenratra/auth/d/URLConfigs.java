package com.zenratra.auth.d;

/**
 * Auth URLs: base + action name. When the system property "zenratra.server" is set (read at each
 * request) it replaces the scheme, host and port of the base; the base's path stays.
 */
public class URLConfigs {

    private static final String AUTH = "https://auth-service.example/auth/";// 新账号系统
    private static final String AUTH_OLD = "https://auth-service.example/auth/old/";// 老账号系统

    private static String server(String url) {
        String server = System.getProperty("zenratra.server");
        return server == null || server.isEmpty() ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    protected static String getUrlAction(Action action) {
        return server(AUTH) + action.getName();
    }

    protected static String getUrlOLDAction(Action action) {
        return server(AUTH_OLD) + action.getName();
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
        REG("reg"),
        LOGIN_V("login_v"),
        SREG("sreg"),
        MOVE("move"),
        DESTROY_V("destroy_v"),
        DESTROY("destroy"),
        SOCIAL_LOGIN("social_login"),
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
