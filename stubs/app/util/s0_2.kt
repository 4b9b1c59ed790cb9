// Stand-in for ML Kit's shortened barcode source: the values a scanned barcode gives.
package app.util

import android.graphics.Point
import android.graphics.Rect
import androidx.appcompat.widget.w3_2

interface s0_2 {
    fun getRawValue(): String?
    fun getRawBytes(): ByteArray?
    fun getDisplayValue(): String?
    fun getFormat(): Int
    fun getValueType(): Int
    fun getCornerPoints(): Array<Point?>?
    fun getBoundingBox(): Rect?
    fun getContactInfo(): w3_2?
    fun getEmail(): ya.c_2?
    fun getPhone(): ya.BarcodePhone?
    fun getSms(): e6.i_2?
    fun getWifi(): com.google.android.gms.common.api.internal.k1_2?
    fun getGeoPoint(): ya.d_2?
    fun getUrl(): e6.i_2?
    fun getCalendarEvent(): w3_2?
    fun getDriverLicense(): ya.b_2?
}
