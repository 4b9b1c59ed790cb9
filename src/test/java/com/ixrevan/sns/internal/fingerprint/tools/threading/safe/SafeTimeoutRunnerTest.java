/*
 * Checks SafeTimeoutRunner, BackgroundRunner and ResultUnwrapper under Robolectric. When its block
 * finishes in time, runWithTimeout returns the block's value as a plain Object. On timeout it
 * returns a kotlin Result.Failure holding an ExecutionTimeoutException with the worker's stack. A
 * nested call still returns its value and is logged. runInBackground returns Unit and runs its
 * block on another thread, and unwrap passes plain values and failures through unchanged.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrevan.sns.internal.fingerprint.tools.ResultUnwrapper;
import com.ixrevan.sns.internal.fingerprint.tools.threading.BackgroundRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric routes android.util.Log into ShadowLog, which the nested-call test reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeTimeoutRunnerTest {

    @Test
    public void resultReturnedAndTimeoutCarriesWorkerStack() {
        assertEquals(42, SafeTimeoutRunner.runWithTimeout(1000L, () -> 42));
        // A 10 s sleep against a 100 ms limit forces the timeout path.
        Object failed = SafeTimeoutRunner.runWithTimeout(100L, () -> {
            try {
                Thread.sleep(10_000L);
            } catch (InterruptedException ignored) {
            }
            return 1;
        });
        // Had the block finished in time, the result would be the Integer 1 and this cast would
        // throw.
        ExecutionTimeoutException timeout = (ExecutionTimeoutException) ((Result.Failure) failed).exception;
        // A sleep frame shows that the trace came from the blocked worker, not from the calling
        // thread.
        assertTrue(timeout.getThreadStackTrace().stream().anyMatch(f -> f.getMethodName().equals("sleep")));
    }

    @Test
    public void nestedCallRunsAndIsReported() {
        Object outer = SafeTimeoutRunner.runWithTimeout(1000L, () -> SafeTimeoutRunner.runWithTimeout(500L, () -> "inner"));
        assertEquals("inner", outer);
        assertTrue(ShadowLog.getLogsForTag("SafeTimeoutRunner").stream().anyMatch(l -> l.msg.startsWith("Nested")));
    }

    @Test
    public void backgroundRunsOffCallerAndUnwrapKeepsFailures() throws InterruptedException {
        AtomicReference<Thread> ran = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        assertSame(Unit.INSTANCE, BackgroundRunner.runInBackground(() -> {
            ran.set(Thread.currentThread());
            done.countDown();
            return Unit.INSTANCE;
        }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // This is compared only after the latch has opened, so the worker's write to ran is
        // already made.
        assertNotEquals(Thread.currentThread(), ran.get());
        assertEquals("v", ResultUnwrapper.unwrap("v"));
        IllegalStateException e = new IllegalStateException();
        assertSame(e, ((Result.Failure) ResultUnwrapper.unwrap(ResultKt.createFailure(e))).exception);
    }
}
