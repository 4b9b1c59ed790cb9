// Stand-in for ML Kit's barcode GeoPoint value.
package ya

class d_2(@JvmField val lat: Double, @JvmField val lng: Double)
