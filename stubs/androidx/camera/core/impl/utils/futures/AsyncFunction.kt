// Stand-in for CameraX's AsyncFunction (CameraX is not served).
package androidx.camera.core.impl.utils.futures

import com.google.common.util.concurrent.ListenableFuture

fun interface AsyncFunction<I, O> {
    fun apply(input: I): ListenableFuture<O>
}
