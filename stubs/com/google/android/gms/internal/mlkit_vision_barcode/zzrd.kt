// Stand-in for ML Kit's shortened barcode options record (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

class zzrd {
    @JvmField var type: zzra? = null
    @JvmField var format: zzrb? = null

    fun zze(type: zzra): zzrd { this.type = type; return this }
    fun zzh(format: zzrb?): zzrd { this.format = format; return this }
}
