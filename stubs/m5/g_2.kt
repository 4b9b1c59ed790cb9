// Stand-ins for WorkManager's shortened Schedulers (g_2: hands enqueued, unscheduled specs to each
// scheduler and marks them scheduled) and a job handle (j_2).
package m5

import android.content.ContentValues
import androidx.work.impl.WorkDatabase

object g_2 {
    fun interface Scheduler {
        fun schedule(ids: List<String>)
    }

    @JvmStatic
    fun b(configuration: Any?, database: WorkDatabase, schedulers: List<Any?>) {
        val db = database.a
        val ids = db.rawQuery("SELECT id FROM workspec WHERE state = 0 AND scheduled = -1", null).use { c ->
            ArrayList<String>().also { while (c.moveToNext()) it.add(c.getString(0)) }
        }
        if (ids.isEmpty()) return
        for (id in ids) db.update("workspec", ContentValues().apply { put("scheduled", System.currentTimeMillis()) }, "id = ?", arrayOf(id))
        for (s in schedulers) (s as Scheduler).schedule(ids)
    }
}

class j_2 {
    @JvmField var calls = 0
}
