// Stand-in for a shortened CameraX callback holding two targets; `dispatch` hands a work token
// and a code on to its handler.
package callbacks

import app.work.WorkToken

class MultiCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    private val handler: (WorkToken?, Int) -> Unit = { _, _ -> },
) {
    fun dispatch(token: WorkToken?, code: Int) = handler(token, code)
}
