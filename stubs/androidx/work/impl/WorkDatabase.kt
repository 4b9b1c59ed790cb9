// Stand-ins for WorkManager internals reached through shortened members the served package lacks:
// WorkDatabase (work specs in an SQLite table; w() is its spec DAO), the worker wrapper (d_2) and WorkManagerImpl (b_2).
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class WorkDatabase(@JvmField val a: SQLiteDatabase = SQLiteDatabase.create(null)) {
    init {
        a.execSQL("CREATE TABLE IF NOT EXISTS workspec(id TEXT PRIMARY KEY, name TEXT, state INTEGER, scheduled INTEGER)")
    }

    val database: SQLiteDatabase get() = a

    fun w(): WorkDatabase = this
}

class d_2(@JvmField val a: Spec) {
    class Spec(@JvmField val id: String, @JvmField val generation: Int)
}

class b_2(@JvmField val e: Context, @JvmField val f: Any?, @JvmField val g: WorkDatabase, @JvmField val i: List<Any?>)
