// Stand-in for CameraX's EncodeException (CameraX is not served).
package androidx.camera.video.internal.encoder

class EncodeException(message: String, cause: Throwable) : Exception(message, cause)
