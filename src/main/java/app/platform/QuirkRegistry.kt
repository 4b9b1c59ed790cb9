/*
 * Holds one shared Quirks instance that starts from an empty list.
 */
package app.platform

import androidx.camera.core.impl.Quirks

/** The device quirks known to this app; none are loaded until added. */
object QuirkRegistry {
    @JvmField val quirks = Quirks(ArrayList())
}
