/*
 * Keeps a WindowInfoTracker and an Executor, fixed at construction, beside two mutable slots.
 */
package androidx.slidingpanelayout.widget

import androidx.window.layout.WindowInfoTracker
import app.bridge.AnimationFileCache
import java.util.concurrent.Executor
import kotlinx.coroutines.Job

/**
 * callback and layoutJob stay null until assigned from outside.
 */
class WindowLayoutHolder(
    @JvmField val windowInfoTracker: WindowInfoTracker,
    @JvmField val executor: Executor,
) {

    @JvmField
    var callback: AnimationFileCache? = null

    /**
     * A coroutine Job, so whoever holds this object can cancel it.
     */
    @JvmField
    var layoutJob: Job? = null
}
