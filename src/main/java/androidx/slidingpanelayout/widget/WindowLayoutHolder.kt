package androidx.slidingpanelayout.widget

import androidx.window.layout.WindowInfoTracker
import app.bridge.AnimationFileCache
import id.Task
import java.util.concurrent.Executor

/**
 * callback and layoutFlow stay null until assigned from outside.
 */
class WindowLayoutHolder(
    @JvmField val windowInfoTracker: WindowInfoTracker,
    @JvmField val executor: Executor,
) {

    @JvmField
    var callback: AnimationFileCache? = null

    @JvmField
    var layoutFlow: Task? = null
}
