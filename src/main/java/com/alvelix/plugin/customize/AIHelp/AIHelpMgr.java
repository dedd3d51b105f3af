/*
 * Lazily created singleton that accepts init, language, RPA, custom-data and tag calls; every
 * method body is empty, so each call returns without effect.
 */
package com.alvelix.plugin.customize.AIHelp;

import android.content.Context;

import org.json.JSONObject;

public class AIHelpMgr {

    private static AIHelpMgr instance;

    /**
     * Created on the first call and the same object is returned afterwards.
     */
    public static AIHelpMgr getInstance() {

        if (instance == null)
            instance = new AIHelpMgr();
        return instance;
    }

    public void ApplicationInit(Context context){
    }

    public void UpdateLanguage(String language)
    {
    }

    public void ShowRPA(String key, String level){
    }

    public void UpdateCustomData(String key){
    }
    public void UpdateCustomData(JSONObject key){
    }

    public void UpdateTags(String value) {
    }
}
