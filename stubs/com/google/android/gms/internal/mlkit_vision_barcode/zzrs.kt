// Stand-in for ML Kit's shortened barcode format builder (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

class zzrs {
    private var format: zzrb? = null

    fun zzb(format: zzrb): zzrs { this.format = format; return this }
    fun zzc(): zzrb? = format
}
