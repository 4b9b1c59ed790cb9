// Stand-in for WorkManager's shortened CancelWorkRunnable: marks a spec CANCELLED (5).
package cancel

import androidx.work.impl.b_2

object WorkCanceller {
    @JvmStatic
    fun cancel(manager: b_2, id: String) {
        // Only rewrites this row's state, even a finished one. WorkManager also cancels dependents
        // and stops running work.
        manager.g.openHelper.writableDatabase.execSQL("UPDATE WorkSpec SET state = 5 WHERE id = ?", arrayOf<Any>(id))
    }
}
