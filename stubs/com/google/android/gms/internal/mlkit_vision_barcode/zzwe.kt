// Stand-in for ML Kit's shortened barcode logging event (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

class zzwe(@JvmField val options: zzrd)
