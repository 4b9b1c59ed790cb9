package app.gesture

import android.view.GestureDetector

/** Gesture listener made for its owner. */
class GestureCallback(@JvmField val owner: Any) : GestureDetector.SimpleOnGestureListener()
