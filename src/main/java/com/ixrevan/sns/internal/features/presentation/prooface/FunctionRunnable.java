/*
 * Adapts a Kotlin no-argument function to Runnable so it can go to an executor. The role is
 * checked only when the task runs, so a role other than 2 fails on the executor's thread rather
 * than when the object is built.
 */
package com.ixrevan.sns.internal.features.presentation.prooface;

import kotlin.jvm.functions.Function0;

/**
 * A function handed to an executor. Role 2 runs it as a plain task, its result dropped.
 */
public final class FunctionRunnable implements Runnable {
    private final int role;
    private final Function0<?> function;

    public FunctionRunnable(int role, Function0<?> function) {
        this.role = role;
        this.function = function;
    }

    @Override
    public void run() {
        if (role != 2) {
            throw new IllegalStateException("Unknown role " + role);
        }
        function.invoke();
    }
}
