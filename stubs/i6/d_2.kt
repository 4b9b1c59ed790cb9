// Stand-in for androidx.core's shortened InputContentInfoCompat: its impl (b).
package i6

class d_2(@JvmField val b: Any?)
