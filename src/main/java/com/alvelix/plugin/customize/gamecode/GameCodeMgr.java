/*
 * Gives callers one lazily created shared manager, reached through getInstance, with a startup
 * hook and two entry points that take a string parameter.
 */
package com.alvelix.plugin.customize.gamecode;

import android.content.Context;

public class GameCodeMgr {

    private static GameCodeMgr instance;

    public static GameCodeMgr getInstance(){
        if(instance==null){
            instance=new GameCodeMgr();
        }
        return instance;
    }

    public void onCreate(Context context) {
    }

    public void query(String param) {
    }
    public void activate(String param) {
    }
}
