/*
 * Tracks whether any activity of the app is visible by counting started versus stopped activities
 * through application lifecycle callbacks, and notifies registered observers on the transitions.
 * When the count drops to zero, it dispatches a background event. When the count rises from zero
 * to one, it dispatches a foreground event, except on the very first start. Each observer list is
 * guarded by its own lock and copied before dispatch. createInApplication has to run before any
 * activity starts, or an already started activity would later drive the count below zero.
 */
package com.zenratra.t;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenratra.utils.DLog;

import java.util.ArrayList;

public class ForeBackManager {
    /**
     * The holder's field is created when the holder class is first loaded, which happens on the
     * first getInstance call, and Java class initialization makes that creation happen once.
     */
    static class HelperSingleton {
        static ForeBackManager singleton = new ForeBackManager();
    }

    private ForeBackManager() {

    }

    public static ForeBackManager getInstance() {
        return HelperSingleton.singleton;
    }

    /**
     * Number of activities currently between onStart and onStop.
     */
    private int aliveNum = 0;
    /**
     * Set to 0 when no activity is started and to 1 right after the count goes from 0 to 1. It
     * becomes 2 after any later start and is not lowered when the count falls to a nonzero value;
     * isBackground only checks for 0.
     */
    private int aliveState = 0;
    /**
     * True until the first activity start, so the launch itself is not reported as a return to the
     * foreground.
     */
    private boolean isLauncher = true;

    private final ArrayList<ToBackgroundObserver> mBackgroundObservers = new ArrayList<ToBackgroundObserver>();
    private final ArrayList<ToForegroundObserver> mForegroundObservers = new ArrayList<ToForegroundObserver>();

    public void createInApplication(Application application) {
        if (DLog.isDebug()) DLog.d("ForeBackground [- createInAppliction -]");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {
                aliveNum++;
                if (aliveNum == 1) {
                    aliveState = 1;
                    if (!isLauncher) {
                        dispatchToForegroundEvent();
                    }
                    isLauncher = false;
                } else {
                    aliveState = 2;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                aliveNum--;
                // For example, two activities started and then both stopped move the count 1, 2,
                // 1, 0, and only the last stop dispatches the background event.
                if (aliveNum == 0) {
                    aliveState = 0;
                    dispatchToBackgroundEvent();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                toForeground = System.currentTimeMillis();
                if (DLog.isDebug()) DLog.d("Auth ForeBackground - onActivityResumed: - resumed -" + System.currentTimeMillis());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (DLog.isDebug()) DLog.d("Auth ForeBackground - onActivityPaused: - paused -" + System.currentTimeMillis());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
    }

    public boolean isBackground() {
        // Also true before any activity has started, since aliveState starts at 0.
        return aliveState == 0 ? true : false;
    }

    /**
     * Wall-clock milliseconds of the latest activity resume, first set when the singleton is
     * built.
     */
    long toForeground = System.currentTimeMillis();

    public interface ToBackgroundObserver {
        void foreToBackground();
    }

    public interface ToForegroundObserver {
        void backToForeground();
    }

    /**
     * ArrayList allows duplicates, so registering the same observer twice notifies it twice;
     * unregister removes one occurrence.
     */
    public ForeBackManager registerBackgroundObserver(ToBackgroundObserver observer) {
        synchronized (mBackgroundObservers) {
            mBackgroundObservers.add(observer);
            return this;
        }
    }

    public ForeBackManager unregisterBackgroundObserver(ToBackgroundObserver observer) {
        synchronized (mBackgroundObservers) {
            mBackgroundObservers.remove(observer);
            return this;
        }
    }

    private void dispatchToBackgroundEvent() {
        if (DLog.isDebug()) DLog.d("Auth ForeBackground [foreToBackground] ");
        ArrayList<ToBackgroundObserver> observers;
        synchronized (mBackgroundObservers) {
            // The list is copied under the lock and callbacks run outside it, so an observer may
            // register or unregister during its callback without a ConcurrentModificationException
            // and without holding the lock.
            observers = new ArrayList<ToBackgroundObserver>(mBackgroundObservers);
        }
        for (ToBackgroundObserver observer : observers) {
            observer.foreToBackground();
        }
    }

    public ForeBackManager registerForegroundObserver(ToForegroundObserver observer) {
        synchronized (mForegroundObservers) {
            mForegroundObservers.add(observer);
            return this;
        }
    }

    public ForeBackManager unregisterForegroundObserver(ToForegroundObserver observer) {
        synchronized (mForegroundObservers) {
            mForegroundObservers.remove(observer);
            return this;
        }
    }

    private void dispatchToForegroundEvent() {
        if (DLog.isDebug()) DLog.d("Auth ForeBackground [backToForeground] ");
        ArrayList<ToForegroundObserver> observers;
        synchronized (mForegroundObservers) {
            // Same copy-then-call pattern as the background dispatch.
            observers = new ArrayList<ToForegroundObserver>(mForegroundObservers);
        }
        for (ToForegroundObserver observer : observers) {
            observer.backToForeground();
        }
    }

}
