/*
 * Turns work-spec fields into the ints and byte arrays they are stored as. WorkManager's
 * converters are used where they exist, and network requests are encoded here.
 */
package app.convert

import android.net.NetworkRequest
import androidx.work.ContentUriTriggers
import androidx.work.NetworkType
import androidx.work.WorkInfo
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import androidx.work.impl.model.WorkTypeConverters as Stored

/** The stored forms of work spec columns; WorkManager's own converters where it has them. */
object WorkTypeConverters {
    @JvmStatic
    fun stateToInt(state: WorkInfo.State): Int = Stored.stateToInt(state)

    @JvmStatic
    fun networkTypeToInt(networkType: NetworkType): Int = Stored.networkTypeToInt(networkType)

    @JvmStatic
    fun triggersToBytes(triggers: ContentUriTriggers): ByteArray = Stored.contentUriTriggersToByteArray(triggers) ?: ByteArray(0)

    /** No request gives an empty array; else the transport types and then the capabilities, each count first. */
    @JvmStatic
    fun networkRequestToBytes(request: NetworkRequest?): ByteArray {
        // Null is kept distinct from a request with no types, which gives eight bytes holding two
        // zero counts.
        if (request == null) return ByteArray(0)
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            for (values in listOf(request.transportTypes, request.capabilities)) {
                out.writeInt(values.size)
                values.forEach(out::writeInt)
            }
        }
        // Read after use has closed the data stream, so everything written is in bytes.
        return bytes.toByteArray()
    }
}
