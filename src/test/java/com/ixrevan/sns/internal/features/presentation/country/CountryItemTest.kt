/*
 * Checks that CountryItem.fromMap keeps the map's iteration order, one item per entry, and that an
 * item written to a Parcel reads back equal.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryItemTest {

    @Test
    fun fromMapKeepsMapOrderAndParcelsBack() {
        val items = CountryItem.fromMap(linkedMapOf("DE" to "Germany", "AT" to "Austria"))
        assertEquals(listOf(CountryItem("DE", "Germany"), CountryItem("AT", "Austria")), items)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(items[1], 0)
        // Reading starts where writing ended unless the position is reset to 0.
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<CountryItem>(CountryItem::class.java.classLoader)
        assertEquals(items[1], back)
    }
}
