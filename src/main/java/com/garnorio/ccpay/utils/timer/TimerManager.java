/*
 * Drives a one-second tick on the main looper. The first registration schedules it, and each tick
 * notifies a copy of the listeners with the current wall-clock time, then reschedules while any
 * listeners remain. Removing the last listener cancels the pending tick.
 */
package com.garnorio.ccpay.utils.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 有监听者时，每秒在主线程通知每个监听者一次
 */
public class TimerManager {

    private static TimerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tickRunnable = new TickRunnable(this);

    private final List<TimeTickListener> listeners = new ArrayList<TimeTickListener>();

    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    /**
     * 注册监听，重复注册只保留一个
     */
    public void register(TimeTickListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // Only the first listener starts the chain; later listeners join the one already
            // running.
            if (listeners.size() == 1) {
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    }

    public void unregister(TimeTickListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    void tick() {
        // 回调中可能注册或取消注册，因此遍历副本
        long now = System.currentTimeMillis();
        for (TimeTickListener listener : new ArrayList<TimeTickListener>(listeners)) {
            listener.onTick(now);
        }
        // Clears any tick that a register call queued during the callbacks, so exactly one tick
        // stays pending.
        handler.removeCallbacks(tickRunnable);
        if (!listeners.isEmpty()) {
            handler.postDelayed(tickRunnable, 1000);
        }
    }
}
