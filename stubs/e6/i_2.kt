// Stand-in for ML Kit's shortened two-part value (SMS when c is 1, URL bookmark when 2).
package e6

class i_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Int)
