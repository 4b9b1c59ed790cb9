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
    public static final Object runTracked(final AtomicReference atomicReference, Function0<? extends Object> function) {
        TimeoutGuard timeoutGuard = TimeoutGuard.INSTANCE;
        timeoutGuard.enter();
        // Set before the function runs so a timed-out caller can read this thread's stack.
        atomicReference.set(Thread.currentThread());
        Object invoke;
        try {
            invoke = function.invoke();
        } catch (Throwable th2) {
            // exit also runs on the failure path so enter and exit calls stay balanced before
            // rethrowing.
            TimeoutGuard.INSTANCE.exit();
            throw th2;
        }
        timeoutGuard.exit();
        return invoke;
    }

    public static Object runWithTimeout$default(long j10, Function0 function, int i10, Object obj) {
        long j11;
        if ((i10 & 1) != 0) {
            // Without an explicit timeout the wait is 1000 ms.
            j11 = 1000L;
        } else {
            j11 = j10;
        }
        return runWithTimeout(j11, function);
    }

    public static final <T> Object runWithTimeout(long j10, Function0<? extends T> function) {
        Object obj;
        final AtomicReference atomicReference = new AtomicReference(null);
        TimeoutGuard timeoutGuard = TimeoutGuard.INSTANCE;
        // A call made while the guard is active is reported as nested before a new task is
        // submitted.
        if (timeoutGuard.isActive()) {
            timeoutGuard.onNestedCall();
        }
        try {
            obj = BackgroundExecutor.getExecutor().submit(new e_2(1, atomicReference, function));
        } catch (Throwable th2) {
            // A submission failure is returned at once without waiting.
            obj = ResultKt.createFailure(th2);
        }
        Throwable a10 = (obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null);
        if (a10 == null) {
            Future future = (Future) obj;
            try {
                obj = future.get(j10, TimeUnit.MILLISECONDS);
            } catch (Throwable th3) {
                obj = ResultKt.createFailure(th3);
            }
            Throwable a11 = (obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null);
            if (a11 != null) {
                try {
                    if (!(a11 instanceof TimeoutException)) {
                        // Other errors are thrown only to be caught below and stored as the
                        // failure value.
                        throw a11;
                    }
                    TimeoutException timeoutException = (TimeoutException) a11;
                    // Null if the task never started, in which case no stack trace is attached.
                    Thread thread = (Thread) atomicReference.get();
                    ArrayList list = null;
                    // Captured at the moment of timeout, it shows where the worker is stuck.
                    StackTraceElement[] stackTrace = thread != null ? thread.getStackTrace() : null;
                    if (stackTrace != null) {
                        list = ArraysKt.toCollection(stackTrace, new ArrayList());
                    }
                    throw new ExecutionTimeoutException(timeoutException, list);
                } catch (Throwable th4) {
                    obj = ResultKt.createFailure(th4);
                }
            }
            if ((obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null) != null) {
                try {
                    // On any failure, including timeout, the task is interrupted so the worker
                    // stops. Errors from cancel are ignored and the original failure is kept.
                    future.cancel(true);
                } catch (Throwable th5) {
                    ResultKt.createFailure(th5);
                }
            }
            return obj;
        }
        return ResultKt.createFailure(a10);
    }
}
