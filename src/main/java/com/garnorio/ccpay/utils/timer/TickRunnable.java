/*
 * Posted task that calls its TimerManager's tick each time the handler runs it.
 */
package com.garnorio.ccpay.utils.timer;

/**
 * TimerManager的每秒任务
 */
class TickRunnable implements Runnable {

    private final TimerManager manager;

    TickRunnable(TimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.tick();
    }
}
