// Stand-in for CameraX's Threads helper (CameraX is not served): main-thread checks and posting.
package androidx.camera.core.impl.utils

import android.os.Handler
import android.os.Looper

object Threads {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

    /** Runs [runnable] now when on the main thread, else posts it to the main looper. */
    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        if (isMainThread()) runnable.run() else Handler(Looper.getMainLooper()).post(runnable)
    }
}
