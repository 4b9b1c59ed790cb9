// Stand-in for ML Kit's shortened barcode format record (ML Kit is not served).
package com.google.android.gms.internal.mlkit_vision_barcode

class zzrb
