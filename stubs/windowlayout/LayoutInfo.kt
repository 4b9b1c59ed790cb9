// Stand-in for the window library's shortened layout info: the display features of a window.
package windowlayout

class LayoutInfo(@JvmField val displayFeatures: List<Any?>)

/** A hinge or fold of the display. */
class FoldFeature(@JvmField val isSeparating: Boolean)
