package com.ixrevan.sns.internal.fingerprint.tools;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class ResultUnwrapper {
    public static final Object unwrap(Object obj) {
        if (!(obj instanceof Result.Failure)) {
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        // A failure is returned as a new failure value rather than thrown, so callers must check
        // it.
        if (obj instanceof Result.Failure) {
            return ResultKt.createFailure(((Result.Failure) obj).exception);
        }
        throw new NoWhenBranchMatchedException();
    }
}
