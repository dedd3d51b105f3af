/*
 * Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, whose AAR does not resolve
 * from Maven Central). The process is STARTED while at least one activity is started: the first start
 * sends ON_START and the last stop ON_STOP to the @OnLifecycleEvent methods of the observers; an observer
 * added later is brought up to the current state.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;
    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private volatile Lifecycle.State state = Lifecycle.State.CREATED;
    private int started;
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
            dispatch(observer, Lifecycle.Event.ON_CREATE);
            if (state == Lifecycle.State.STARTED) {
                dispatch(observer, Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    public static synchronized ProcessLifecycleOwner get() {
        if (instance == null) {
            instance = new ProcessLifecycleOwner();
            ActivityThread.currentApplication().registerActivityLifecycleCallbacks(instance.new Callbacks());
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void moveTo(Lifecycle.State next, Lifecycle.Event event) {
        state = next;
        for (LifecycleObserver observer : observers) {
            dispatch(observer, event);
        }
    }

    private static void dispatch(LifecycleObserver observer, Lifecycle.Event event) {
        for (Method m : observer.getClass().getMethods()) {
            OnLifecycleEvent on = m.getAnnotation(OnLifecycleEvent.class);
            if (on != null && (on.value() == event || on.value() == Lifecycle.Event.ON_ANY)) {
                try {
                    // Passes no arguments, so a method taking the LifecycleOwner, which the
                    // library allows, fails here.
                    m.invoke(observer);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (++started == 1) {
                moveTo(Lifecycle.State.STARTED, Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                // Sends ON_STOP as soon as the last activity stops. The library waits about 700 ms
                // first, and it also sends ON_PAUSE and ON_RESUME, which never come here.
                moveTo(Lifecycle.State.CREATED, Lifecycle.Event.ON_STOP);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
