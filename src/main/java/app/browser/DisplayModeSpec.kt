/*
 * Lets a display mode be turned into a Bundle, the form Android passes between components.
 */
package app.browser

import android.os.Bundle

/** A browser display mode, carried as a bundle. */
interface DisplayModeSpec {
    fun toBundle(): Bundle
}
