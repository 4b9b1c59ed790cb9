/*
 * Turns a lambda into a CorruptionCallback whose handleCorruption returns the lambda's replacement
 * data.
 */
package app.corruption

import androidx.datastore.core.CorruptionException
import app.datastore.CorruptionCallback

class CorruptionHandler(@JvmField val produceNewData: (CorruptionException) -> Any?) : CorruptionCallback {
    override fun handleCorruption(ex: CorruptionException): Any? {
        return produceNewData(ex)
    }
}
