// Stand-in for CameraX's Quirks (CameraX is not served): the first quirk of a class.
package androidx.camera.core.impl

class Quirks(private val all: List<Any>) {
    operator fun <T> get(type: Class<T>): T? = all.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
