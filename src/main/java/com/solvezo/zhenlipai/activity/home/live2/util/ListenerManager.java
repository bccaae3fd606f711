package com.solvezo.zhenlipai.activity.home.live2.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lets screens tell each other that something happened (e.g. "onkeygo" after an order): every
 * registered LiveListener gets notifyAllActivity with the text sent. Listeners are held weakly,
 * so a closed screen drops out by itself.
 */
public class ListenerManager {

    private static ListenerManager instance;
    private final List<WeakReference<LiveListener>> listeners = new ArrayList<>();

    private ListenerManager() {
    }

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public synchronized void registerListtener(LiveListener listener) {
        for (WeakReference<LiveListener> ref : listeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void sendBroadCast(String classType) {
        List<LiveListener> targets = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<LiveListener>> it = listeners.iterator();
            while (it.hasNext()) {
                LiveListener l = it.next().get();
                if (l == null) {
                    it.remove();
                } else {
                    targets.add(l);
                }
            }
        }
        for (LiveListener l : targets) {
            l.notifyAllActivity(classType);
        }
    }
}
