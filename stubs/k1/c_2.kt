// Stand-in for datatransport's shortened HTTP request holder: URL (b), request (c) and API key (d).
package k1

class c_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)
