// Stand-in for datatransport's shortened CctTransportBackend: the request encoder (a) and read timeout (g).
package v6

import com.google.firebase.encoders.DataEncoder

class b_2(@JvmField val a: DataEncoder, @JvmField val g: Int)
