package com.ixrevan.sns.internal.fingerprint.tools;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class ResultUnwrapper {
    public static final Object unwrap(Object obj) {
        if (!(obj instanceof Result.Failure)) {
            ResultKt.throwOnFailure(obj);
            return ((Result) obj).value;
        }
        // A failure is returned as a new failure value rather than thrown, so callers must check
        // it.
        if (obj instanceof Result.Failure) {
            return ResultKt.createFailure(Result.a(obj));
        }
        throw new NoWhenBranchMatchedException();
    }
}
