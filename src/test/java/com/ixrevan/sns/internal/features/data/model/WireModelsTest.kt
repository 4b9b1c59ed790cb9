/*
 * Pins the JSON wire form of two models: Location writes its coordinates under lat and lon keys
 * and reads them back, and MRTDError cases carry fixed wire strings.
 */
package com.ixrevan.sns.internal.features.data.model

import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.geo.Location
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class WireModelsTest {

    @Test
    fun locationUsesLatLonKeys() {
        val json = Json.encodeToString(Location.serializer(), Location(1.5, -2.25, 3f))
        assertEquals("""{"lat":1.5,"lon":-2.25,"accuracy":3.0}""", json)
        val back = Json.decodeFromString(Location.serializer(), json)
        assertEquals(-2.25, back.longitude, 0.0)
    }

    @Test
    fun mrtdErrorCarriesWireValues() {
        // The wire value is spelled userCancelled although the case is UserCanceled.
        assertEquals("userCancelled", MRTDError.UserCanceled.value)
        assertEquals("accessDataMissing", MRTDError.AccessDataMissing.value)
    }
}
