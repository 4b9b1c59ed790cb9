// Stand-in for CameraX's AudioSourceAccessException (CameraX is not served).
package androidx.camera.video.internal.audio

class AudioSourceAccessException(message: String?) : Exception(message)
