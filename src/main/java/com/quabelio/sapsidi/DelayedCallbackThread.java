/*
 * Sleeps for the given milliseconds on its own thread, then calls the listener's onTimeout on that
 * thread. An interrupt ends the wait early but the callback still fires, and a null listener is
 * skipped.
 */
package com.quabelio.sapsidi;

public class DelayedCallbackThread extends Thread {
    private long delayMillis;
    final TimeoutListener listener;

    public DelayedCallbackThread(long delay, TimeoutListener listener) {
        this.listener = listener;
        this.delayMillis = delay;

    }

    public void run() {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
        }
        if (listener != null) listener.onTimeout();
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
