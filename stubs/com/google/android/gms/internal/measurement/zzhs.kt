// Stands in for the measurement event message zzhs (shortened name): its time (zzf, ms) and its
// serialized size (zzcq).
package com.google.android.gms.internal.measurement

class zzhs(private val timestampMillis: Long, private val serializedSize: Int) {
    fun zzf(): Long = timestampMillis

    fun zzcq(): Int = serializedSize
}
