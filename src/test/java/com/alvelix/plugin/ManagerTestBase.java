package com.alvelix.plugin;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts PluginMgr as Unity does; events() lets the UI thread run and gives what reached Unity. */
public abstract class ManagerTestBase {
    protected ActivityController<PluginMgr> controller;
    protected PluginMgr activity;

    @Before
    public void startPlugin() {
        controller = Robolectric.buildActivity(PluginMgr.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        UnityPlayer.messages.clear();
    }

    protected List<String> events() {
        ShadowLooper.idleMainLooper();
        return UnityPlayer.messages;
    }

    protected ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
