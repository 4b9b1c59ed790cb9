/*
 * Runs a function on the shared background executor and blocks the caller for up to a timeout,
 * returning the value or a kotlin Result failure instead of throwing. runTracked marks the run in
 * TimeoutGuard and records the thread it runs on. If the wait times out, that thread's stack trace
 * is packed into an ExecutionTimeoutException. Once submission has succeeded, any failure also
 * cancels the future with interruption. A failed submission returns its failure at once, without
 * waiting.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe;

import com.airbnb.lottie.e_2;
import com.ixrevan.sns.internal.fingerprint.tools.threading.BackgroundExecutor;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public abstract class SafeTimeoutRunner {
    // Records the worker thread so its stack trace can be reported on timeout
    public static final Object runTracked(final AtomicReference<Thread> workerThread, Function0<? extends Object> function) {
        TimeoutGuard timeoutGuard = TimeoutGuard.INSTANCE;
        // enter is paired with an exit on both the normal and the throwing path, which keeps
        // TimeoutGuard balanced.
        timeoutGuard.enter();
        workerThread.set(Thread.currentThread());
        Object result;
        try {
            result = function.invoke();
        } catch (Throwable error) {
            // Exit happens before the rethrow, so a throwing function still leaves the guard
            // closed.
            TimeoutGuard.INSTANCE.exit();
            throw error;
        }
        timeoutGuard.exit();
        return result;
    }

    public static Object runWithTimeout$default(long timeoutMillis, Function0 function, int mask, Object handler) {
        // Bit 0 means the timeout was omitted, so it defaults to 1000 ms.
        if ((mask & 1) != 0) {
            timeoutMillis = 1000L;
        }
        return runWithTimeout(timeoutMillis, function);
    }

    public static final <T> Object runWithTimeout(long timeoutMillis, Function0<? extends T> function) {
        Object result;
        final AtomicReference<Thread> workerThread = new AtomicReference<>(null);
        TimeoutGuard timeoutGuard = TimeoutGuard.INSTANCE;
        // An active guard means this call is being made from inside a tracked run, and the guard
        // is told of the nested call before submitting.
        if (timeoutGuard.isActive()) {
            timeoutGuard.onNestedCall();
        }
        try {
            // A rejected submission becomes a failure value here and is returned at the end
            // without waiting.
            result = BackgroundExecutor.getExecutor().submit(new e_2(1, workerThread, function));
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        Throwable submitFailure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (submitFailure == null) {
            Future future = (Future) result;
            try {
                // Blocks the calling thread for up to timeoutMillis. A timeout, an interruption,
                // or the function's own exception (wrapped in ExecutionException) all become
                // failures.
                result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (failure != null) {
                try {
                    if (!(failure instanceof TimeoutException)) {
                        // Non-timeout failures are thrown only to be caught just below and
                        // rewrapped unchanged.
                        throw failure;
                    }
                    TimeoutException timeoutException = (TimeoutException) failure;
                    // Null if the task never started, in which case the exception carries no stack
                    // list. For example, with a 1000 ms timeout and a function that runs for 3000
                    // ms, the wait ends after 1000 ms and this captures the worker's stack at that
                    // moment.
                    Thread thread = workerThread.get();
                    ArrayList list = null;
                    StackTraceElement[] stackTrace = thread != null ? thread.getStackTrace() : null;
                    if (stackTrace != null) {
                        list = ArraysKt.toCollection(stackTrace, new ArrayList());
                    }
                    throw new ExecutionTimeoutException(timeoutException, list);
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
            }
            if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                try {
                    // Interrupts the worker on any failure so a timed-out task is asked to stop. A
                    // failing cancel is swallowed, so the original failure is still returned.
                    future.cancel(true);
                } catch (Throwable cancelError) {
                    ResultKt.createFailure(cancelError);
                }
            }
            return result;
        }
        return ResultKt.createFailure(submitFailure);
    }
}
