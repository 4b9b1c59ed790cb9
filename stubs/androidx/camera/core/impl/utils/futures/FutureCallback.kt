// Stand-in for CameraX's FutureCallback (CameraX is not served).
package androidx.camera.core.impl.utils.futures

interface FutureCallback<V> {
    fun onSuccess(result: V?)
    fun onFailure(throwable: Throwable)
}
