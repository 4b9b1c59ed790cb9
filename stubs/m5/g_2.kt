// Stand-ins for WorkManager's shortened Schedulers (g_2: hands enqueued, unscheduled specs to each
// scheduler and marks them scheduled) and a job handle (j_2).
package m5

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.work.impl.WorkDatabase

object g_2 {
    fun interface Scheduler {
        fun schedule(ids: List<String>)
    }

    @JvmStatic
    fun b(configuration: Any?, database: WorkDatabase, schedulers: List<Any?>) {
        val db = database.openHelper.writableDatabase
        val ids = db.query("SELECT id FROM WorkSpec WHERE state = 0 AND schedule_requested_at = -1").use { c ->
            ArrayList<String>().also { while (c.moveToNext()) it.add(c.getString(0)) }
        }
        if (ids.isEmpty()) return
        for (id in ids) db.update("WorkSpec", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("schedule_requested_at", System.currentTimeMillis()) }, "id = ?", arrayOf(id))
        for (s in schedulers) (s as Scheduler).schedule(ids)
    }
}

class j_2 {
    @JvmField var calls = 0
}
