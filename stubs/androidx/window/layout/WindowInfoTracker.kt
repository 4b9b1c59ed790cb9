// Stand-in for the window library's WindowInfoTracker (not served): the window layout info of an activity.
package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import windowlayout.LayoutInfo

fun interface WindowInfoTracker {
    fun windowLayoutInfo(activity: Activity): Flow<LayoutInfo>
}
