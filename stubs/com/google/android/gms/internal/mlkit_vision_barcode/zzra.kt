// Stand-in for ML Kit's shortened model type (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

enum class zzra { TYPE_THICK, TYPE_THIN }
