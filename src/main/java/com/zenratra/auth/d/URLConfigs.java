/*
 * Builds request URLs by appending an Action's lowercase text to one of two bases, the current
 * auth path or the old one. Each base first goes through NetworkUtils.server. The sign version and
 * the platform code are fixed strings.
 */
package com.zenratra.auth.d;

import com.zenratra.utils.NetworkUtils;

/**
 * Auth URLs: base + action name, on the server that NetworkUtils.server points at.
 */
public class URLConfigs {

    private static final String AUTH = "https://auth-service.example/auth/";// 新账号系统
    private static final String AUTH_OLD = "https://auth-service.example/auth/old/";// 老账号系统

    /**
     * For LOGIN_V this gives NetworkUtils.server(AUTH) followed by "login_v". The base already
     * ends in "/", so no separator is added.
     */
    protected static String getUrlAction(Action action) {
        return NetworkUtils.server(AUTH) + action.getName();
    }

    /**
     * Same actions on the old base; MOVE, for example, gives server(AUTH_OLD) + "move".
     */
    protected static String getUrlOLDAction(Action action) {
        return NetworkUtils.server(AUTH_OLD) + action.getName();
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
