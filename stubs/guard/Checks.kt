// Stand-in for CameraX's Preconditions: checkState and checkArgument.
package guard

object Checks {
    @JvmStatic fun checkState(ok: Boolean, message: String) { if (!ok) throw IllegalStateException(message) }
    @JvmStatic fun checkArgument(ok: Boolean, message: String) { if (!ok) throw IllegalArgumentException(message) }
}
