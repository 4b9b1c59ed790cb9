/*
 * Turns a configuration into a ready OpenHelper.
 */
package app.sqlite

import com.google.android.material.internal.a_2

/** Makes an [OpenHelper] from a configuration. */
interface OpenHelperFactory {
    fun create(configuration: a_2): OpenHelper
}
