/*
 * Wraps the Facebook app-events SDK behind a lazily created singleton. It covers activation when
 * the application starts, event logging, and a switch that turns on SDK debug output for app
 * events.
 */
package com.alvelix.plugin.customize.facebook;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.alvelix.plugin.context.DexApplication;

public class FBEventMgr {

    private static FBEventMgr instance = null;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static FBEventMgr getInstance() {
        if (null == instance) {
            instance = new FBEventMgr();
        }
        return instance;
    }

    public void ApplicationonCreate(Application application) {
        AppEventsLogger.activateApp(application);
    }

    public void logEvent(String event , Bundle bundle){
        // A new logger is built on each call from DexApplication.instance rather than from any
        // argument.
        AppEventsLogger logger = AppEventsLogger.newLogger(DexApplication.instance);
        logger.logEvent(event , bundle);
    }

    public void setIsDebugEnabled(){
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }


}
