// Stand-in for ML Kit's shortened event factory (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

object zzws {
    @JvmStatic fun zzf(options: zzrd): zzwe = zzwe(options)
}
