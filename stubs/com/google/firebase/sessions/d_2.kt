// Stand-in for a shortened WorkManager query block (kind 22: mark every unfinished spec unscheduled, returning the count).
package com.google.firebase.sessions

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class d_2(@JvmField val kind: Int) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? =
        db.update("workspec", ContentValues().apply { put("scheduled", -1) }, "state NOT IN (2, 3, 5)", null)
}
