// Stand-in for datatransport's shortened HTTP response: status (a), redirect URL (b) and the delay before the next request (c).
package com.google.crypto.tink.shaded.protobuf

import java.net.URL

data class d_2(@JvmField val a: Int, @JvmField val b: URL?, @JvmField val c: Long)
