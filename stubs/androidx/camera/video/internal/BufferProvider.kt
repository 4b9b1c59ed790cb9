// Stand-in for CameraX's BufferProvider (CameraX is not served): only its state values.
package androidx.camera.video.internal

interface BufferProvider<T> {
    enum class State { ACTIVE, INACTIVE }
}
