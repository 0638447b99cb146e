/*
 * Unit of work for AsyncExecutor; whatever call returns is delivered as the result.
 */
package com.brarorio.rusvpn.task;

public abstract class Task implements Runnable {
    @Override
    public void run() {
    }

    public abstract Object call() throws Throwable;
}
