/*
 * A serializable geographic position whose coordinates use the short keys "lat" and "lon", while
 * accuracy keeps its own name.
 */
package com.ixrevan.sns.internal.features.data.model.geo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Location(
    @SerialName("lat")
    val latitude: Double,
    @SerialName("lon")
    val longitude: Double,
    val accuracy: Float,
)
