// Stand-in for a shortened library view marker: the tag key stamped with the time and the one
// cleared (-1 when unset).
package views

class ViewTagMarker(@JvmField val timestampTagKey: Int, @JvmField val clearedTagKey: Int)
