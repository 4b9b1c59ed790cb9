// Stand-in for a shortened WorkManager query block (kind 22: mark every unfinished spec unscheduled, returning the count).
package com.google.firebase.sessions

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class d_2(@JvmField val kind: Int) : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(db: SupportSQLiteDatabase): Any? = db.update("WorkSpec", SQLiteDatabase.CONFLICT_NONE,
        ContentValues().apply { put("schedule_requested_at", -1) }, "state NOT IN (2, 3, 5)", null)
}
