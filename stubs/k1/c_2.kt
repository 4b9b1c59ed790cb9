// Stand-in for datatransport's shortened HTTP request holder: URL (b), request (c) and API key (d).
package k1

class c_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) {
    /** core's shortened InputContentInfo below API 25: content uri, description, link uri and kind. */
    constructor(b: Any?, c: Any?, d: Any?, kind: Int) : this(b, c, d)
}
