package com.zenratra.auth.m;

/**
 * Social (or device) type of a user. getName() is the type's text sent to the server.
 */
public enum SType {
    FACEBOOK("facebook"),
    GOOGLE("google"),
    QQ("qq"),
    WECHAT("wechat"),
    OTHER_DID("other_did"),
    MOVEUSER("moveuser"),
    ;

    SType(String name) {
        this.name = name;
    }

    private final String name;

    public String getName() {
        return name;
    }
}
