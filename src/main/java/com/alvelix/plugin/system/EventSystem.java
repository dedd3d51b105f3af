package com.alvelix.plugin.system;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each (code, param) to every listener registered at the time of the call; events raised
 * before a listener is added are not kept. The list is thread-safe, so events may come from any
 * thread.
 */
public class EventSystem {

    private static final EventSystem instance = new EventSystem();

    public interface EventListener {
        void onReceiveEvent(int event, String param);
    }

    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static EventSystem getInstance() {
        return instance;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void onReceiveEvent(int code, String param) {
        for (EventListener listener : listeners) {
            listener.onReceiveEvent(code, param);
        }
    }
}
