// Stand-in for a shortened CameraX callback holding two targets; `dispatch` hands a work handle
// and a code on to its handler.
package callbacks

import work.WorkHandle

class MultiCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    private val handler: (WorkHandle?, Int) -> Unit = { _, _ -> },
) {
    fun dispatch(handle: WorkHandle?, code: Int) = handler(handle, code)
}
