/*
 * Shared singleton holding one cached thread pool and a way to post work to the main looper.
 * runInBackground and execute do the same thing. The pool adds threads as needed, and nothing in
 * this class shuts it down.
 */
package com.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A background pool and the main thread's Handler. */
public class ThreadUtil {
    public static final ThreadUtil instance = new ThreadUtil();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void runInBackground(Runnable r) {
        pool.execute(r);
    }

    public void execute(Runnable r) {
        pool.execute(r);
    }

    public void runOnMainThread(Runnable r) {
        // A new Handler on each call. The runnable always runs later on the main thread, never
        // inline, even when called from it.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
