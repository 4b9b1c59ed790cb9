// Stands in for the measurement bundle zzid (shortened name): zzA() is its app id.
package com.google.android.gms.internal.measurement

class zzid(private val appId: String?) {
    fun zzA(): String? = appId
}
