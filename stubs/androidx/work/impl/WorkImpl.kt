// Stand-ins for WorkManager internals reached through shortened names the served package lacks: the
// worker wrapper (d_2, its spec a), WorkManagerImpl's fields (b_2) and the spec DAO the shortened
// WorkDatabase.w() hands out (SpecDao, on the database's SQLite connection), with that getter.
package androidx.work.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

class d_2(@JvmField val a: Spec) {
    class Spec(@JvmField val id: String, @JvmField val generation: Int)
}

class b_2(@JvmField val e: Context, @JvmField val f: Any?, @JvmField val g: WorkDatabase, @JvmField val i: List<Any?>)

class SpecDao(@JvmField val a: SupportSQLiteDatabase) {
    val database: SupportSQLiteDatabase get() = a
}

internal fun WorkDatabase.w() = SpecDao(openHelper.writableDatabase)
