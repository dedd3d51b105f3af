package com.zenratra.social;

/**
 * A signed-in social account; id is the account's id at the social service.
 */
public class SocialAccount {
    public String id;
}
