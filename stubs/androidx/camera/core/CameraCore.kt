// Stand-ins for CameraX core types (CameraX is not served): image request, Logger on android.util.Log, surface request.
package androidx.camera.core

import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

interface ImageProcessor {
    interface Request
}

object Logger {
    @JvmStatic fun d(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun w(tag: String, message: String, t: Throwable?) { Log.w(tag, message, t) }
    @JvmStatic fun e(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
}

/** A camera's request for a surface of [resolution]: provided once (with who is told when it is released), or refused, or invalidated. */
class SurfaceRequest(@JvmField val resolution: Size) {
    @JvmField var surface: Surface? = null
    @JvmField var provided = false
    @JvmField var refused = false
    @JvmField var invalidated = false
    @JvmField var resultListener: Consumer<*>? = null

    fun provideSurface(surface: Surface?) { this.surface = surface; provided = true }
    /**
     * The executor is ignored and resultListener is only stored, never called; CameraX calls it on
     * that executor once the surface is released.
     */
    fun provideSurface(surface: Surface, executor: Executor, resultListener: Consumer<*>) { provideSurface(surface); this.resultListener = resultListener }
    fun willNotProvideSurface(): Boolean { refused = !provided; return refused }
    fun invalidate(): Boolean { invalidated = true; return true }
}
