/*
 * Helpers that run a function either on the shared background executor or directly on the calling
 * thread.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading;

import com.ixrevan.sns.internal.features.presentation.prooface.FunctionRunnable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BackgroundRunner {
    public static final Object runInBackground(Function0 function) {
        try {
            BackgroundExecutor.getExecutor().submit(new FunctionRunnable(2, function));
            // Unit only means the task was accepted for submission, not that it ran. If submitting
            // throws, the error comes back as a Result failure instead.
            return Unit.INSTANCE;
        } catch (Throwable error) {
            return ResultKt.createFailure(error);
        }
    }

    public static final void runNow(Function0 function) {
        function.invoke();
    }
}
