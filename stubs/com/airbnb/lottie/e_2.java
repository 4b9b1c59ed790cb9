// Stand-in for the app's shortened multi-role callable in lottie's package; role 1 runs a task for
// SafeTimeoutRunner on the worker thread, recording that thread.
package com.airbnb.lottie;

import com.ixrevan.sns.internal.fingerprint.tools.threading.safe.SafeTimeoutRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Callable<Object> {
    private final int role;
    private final Object first;
    private final Object second;

    public e_2(int role, Object first, Object second) {
        this.role = role;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() {
        if (role == 1) {
            return SafeTimeoutRunner.runTracked((AtomicReference<Thread>) first, (Function0<?>) second);
        }
        throw new IllegalStateException("Unknown role " + role);
    }
}
