// Stand-in for datatransport's shortened TransportContext: backend name, priority and extras, and its builder.
package x6

import com.google.android.datatransport.Priority

/**
 * Extras compare by reference here, unlike TransportContext, which compares their bytes.
 */
data class j_2(val backendName: String, val priority: Priority, val extras: ByteArray?) {
    class Builder {
        @JvmField var b: String? = null
        @JvmField var c: ByteArray? = null
        @JvmField var d: Priority? = null

        fun n(name: String?) { b = name }

        fun i() = j_2(b!!, d!!, c)
    }

    companion object {
        @JvmStatic fun a() = Builder()
    }
}
