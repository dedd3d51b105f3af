package com.alvelix.plugin;

import com.alvelix.plugin.system.EventSystem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Robolectric keeps static singletons from one test to the next. Every PluginMgr.onCreate adds one
 * more bridge to Unity, so the earlier ones are dropped (one message per event, as in one game
 * run); Remote Config starts afresh so its fetch interval does not carry over.
 */
public abstract class CoreTestBase extends ManagerTestBase {
    @Override
    @Before
    public void startPlugin() {
        try {
            Field listeners = EventSystem.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(EventSystem.getInstance())).clear();
            Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
            config.setAccessible(true);
            config.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.startPlugin();
    }
}
