/*
 * Receives the CorruptionException, so the replacement data can depend on what went wrong.
 */
package app.datastore

import androidx.datastore.core.CorruptionException

/** Gives the data that replaces a store found corrupted. */
interface CorruptionCallback {
    fun handleCorruption(ex: CorruptionException): Any?
}
