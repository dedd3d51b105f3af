package com.zenratra.utils.http;

/**
 * One HTTP answer: the status code and the body bytes (never null, empty when there is none).
 */
public class Response {
    public int responseCode;
    public byte[] responseContent = new byte[0];
}
