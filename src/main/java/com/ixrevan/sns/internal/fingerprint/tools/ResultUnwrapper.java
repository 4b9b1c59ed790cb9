/*
 * Passes a boxed kotlin Result through, keeping a success value or an equivalent failure.
 */
package com.ixrevan.sns.internal.fingerprint.tools;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class ResultUnwrapper {
    public static final Object unwrap(Object result) {
        if (!(result instanceof Result.Failure)) {
            // For a success value throwOnFailure does nothing, so the value is returned as it is.
            // A failure is rebuilt around the same exception below.
            ResultKt.throwOnFailure(result);
            return result;
        }
        if (result instanceof Result.Failure) {
            return ResultKt.createFailure(((Result.Failure) result).exception);
        }
        throw new NoWhenBranchMatchedException();
    }
}
