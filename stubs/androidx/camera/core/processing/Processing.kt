// Stand-ins for CameraX's surface and image processors (CameraX is not served): each records what its task hands it;
// and the shortened multi-kind helper h_2 placed in this package.
package androidx.camera.core.processing

import a7.a_2
import a7.c_2
import android.database.Cursor
import androidx.camera.core.ImageProcessor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import e7.j_2
import androidx.concurrent.futures.j_2 as Completer

class DefaultSurfaceProcessor {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun m(processor: DefaultSurfaceProcessor?, a: Runnable?, b: Runnable?) { processor!!.args = listOf(a, b) } }
}

class InternalImageProcessor {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun b(processor: InternalImageProcessor?, request: ImageProcessor.Request?, completer: Completer?) { processor!!.args = listOf(request, completer) } }
}

class SurfaceProcessorNode {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun a(node: SurfaceProcessorNode?, edge: SurfaceEdge?, entry: Map.Entry<*, *>?) { node!!.args = listOf(edge, entry) } }
}

class SurfaceEdge

/**
 * Multi-kind helper over (a, b, c), also the listener told when a surface request completes; kind 6 folds
 * the dropped-event rows into the metrics builder (c) by log source (map b).
 */
class h_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val kind: Int) : j_2.CursorFunction {
    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Cursor): Any? {
        val bySource = b as MutableMap<Any?, Any?>
        while (cursor.moveToNext()) {
            val events = bySource.getOrPut(cursor.getString(0)) { ArrayList<LogEventDropped>() } as MutableList<LogEventDropped>
            events.add(LogEventDropped(cursor.getLong(2), LogEventDropped.Reason.of(cursor.getInt(1))))
        }
        val builder = c as a_2
        for ((source, events) in bySource) builder.b.add(c_2(source as String, events as List<LogEventDropped>))
        return builder.e()
    }
}
