/*
 * Stand-in for Unity's player view (com.unity3d.player.UnityPlayer), which is not served anywhere.
 * It is a plain FrameLayout; UnitySendMessage prints "unity <msg>" and keeps each message so that the
 * host example and the tests can read what reached the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String msg) {
        System.out.println("unity " + msg);
        messages.add(msg);
    }
}
