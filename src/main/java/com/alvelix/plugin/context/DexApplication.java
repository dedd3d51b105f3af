package com.alvelix.plugin.context;

import android.app.Application;

import com.alvelix.plugin.customize.AIHelp.AIHelpMgr;
import com.alvelix.plugin.customize.account.CloudStorage;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.fineAds.FineAdsMgr;
import com.alvelix.plugin.customize.rank.RankMgr;

/**
 * The application named in the manifest. instance is set before anything else so the managers
 * started here (and any code running before PluginMgr) can use it as their Context.
 */
public class DexApplication extends Application {

    public static DexApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        AdjustMgr.getInstance().ApplicationonCreate(this);
        RankMgr.getInstance().ApplicationonCreate(this);
        CloudStorage.getInstance().onApplicationCreated(this);
        FineAdsMgr.getInstance().ApplicationInit(this);
        AIHelpMgr.getInstance().ApplicationInit(this);
    }
}
