// Stand-in for CameraX's Logger (CameraX is not served): hands on to android.util.Log.
package androidx.camera.core

import android.util.Log

object Logger {
    @JvmStatic fun w(tag: String, message: String, t: Throwable?) { Log.w(tag, message, t) }
}
