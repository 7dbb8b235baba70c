package com.britebex.people.form.threads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the seconds of one timer question. One handler lives per question id in a registry that
 * outlasts the widgets, so a timer keeps running while its row is scrolled off screen and a new
 * widget for the same question picks it up again.
 * Usage: {@code new TimerQueHandler().getInstance(questionId)}.
 */
public class TimerQueHandler {

    private static final String TAG = TimerQueHandler.class.getName();
    private static final long TICK_MS = 1000;

    private static final Map<String, TimerQueHandler> sHandlers = new HashMap<>();

    /**
     * Made on first start, so a handler only used to reach the registry makes none.
     */
    private Handler mHandler;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTime++;
            notifyTime(mTime);
            mHandler.postDelayed(this, TICK_MS);
        }
    };
    private long mTime;
    private boolean mRunning;
    private OnTimeChangeListener mOnTimeChangeListener;

    /**
     * Returns the handler of that question, creating it on first use.
     */
    public TimerQueHandler getInstance(String questionId) {
        synchronized (sHandlers) {
            TimerQueHandler handler = sHandlers.get(questionId);
            if (handler == null) {
                handler = new TimerQueHandler();
                sHandlers.put(questionId, handler);
            }
            return handler;
        }
    }

    /**
     * Stops the question's timer and forgets it.
     */
    public void removeTimer(String questionId) {
        TimerQueHandler handler;
        synchronized (sHandlers) {
            handler = sHandlers.remove(questionId);
        }
        if (handler != null) {
            handler.stopTimer();
            Log.d(TAG, "removeTimer: " + questionId);
        }
    }

    public boolean isTimerRunning() {
        return mRunning;
    }

    /**
     * Sets the elapsed seconds the next tick counts on from.
     */
    public void setTime(long seconds) {
        mTime = seconds;
    }

    /**
     * Counts on from the current time, one second per tick. Ticks arrive on the main thread.
     */
    public void startOrResumeTimer() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void stopTimer() {
        mRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
    }

    /**
     * Stops counting and goes back to zero; the listener is told so the display shows it.
     */
    public void resetTimer() {
        stopTimer();
        mTime = 0;
        notifyTime(0);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        mOnTimeChangeListener = onTimeChangeListener;
    }

    private void notifyTime(long timeInSec) {
        OnTimeChangeListener listener = mOnTimeChangeListener;
        if (listener != null) {
            listener.onTimeChange(timeInSec);
        }
    }

    public interface OnTimeChangeListener {
        void onTimeChange(long timeInSec);
    }
}
