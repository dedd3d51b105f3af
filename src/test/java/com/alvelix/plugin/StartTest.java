package com.alvelix.plugin;

import static org.junit.Assert.assertTrue;

import com.alvelix.plugin.context.DexApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startThroughDexApplicationReachesUnity() {
        UnityPlayer.messages.clear();
        PluginMgr activity = Robolectric.buildActivity(PluginMgr.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getApplication() instanceof DexApplication);
        assertTrue(UnityPlayer.messages.contains("257,"));
    }
}
