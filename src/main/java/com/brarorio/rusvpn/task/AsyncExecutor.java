/*
 * Runs a Task on a thread pool and hands its result to a ValueConsumer on the main thread. A Task
 * that throws is reported by passing null to the callback, so null can mean either failure or a
 * null result. After shutdown, new tasks are ignored, and results of tasks still running are
 * dropped because the handler is gone.
 */
package com.brarorio.rusvpn.task;

import android.os.Handler;
import android.os.Looper;

import com.brarorio.rusvpn.callbacks.ValueConsumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    private ExecutorService executor;
    private Handler mainHandler;

    public AsyncExecutor() {
        // A cached pool creates threads on demand, so tasks run concurrently with no upper limit
        // on threads.
        this.executor = Executors.newCachedThreadPool();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private void runAndDeliver(Task task, final ValueConsumer callback) {
        try {
            Object result = task.call();
            deliver(result, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            deliver(null, callback);
        }
    }

    // Posts the result back to the main thread.
    private void deliver(final Object result, final ValueConsumer callback) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(() -> {
                if (callback != null) {
                    callback.accept(result);
                }
            });
        }
    }

    public final void execute(final Task task, final ValueConsumer callback) {
        if (task == null || this.executor == null) {
            return;
        }
        this.executor.execute(() -> AsyncExecutor.this.runAndDeliver(task, callback));
    }

    public final void shutdown() {
        if (this.executor != null) {
            this.executor.shutdown();
        }
        this.executor = null;
        this.mainHandler = null;
    }
}
