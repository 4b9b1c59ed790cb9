// Stand-in for ML Kit's shortened barcode options provider (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

interface zzwo {
    fun zza(): zzwe
}
