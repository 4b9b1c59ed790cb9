// Stand-in for WorkManager's shortened work-spec query block: ids of the work named [name].
package workmodel

import androidx.sqlite.db.SupportSQLiteDatabase

class QueryBlock(@JvmField val name: String, @JvmField val kind: Int) : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(db: SupportSQLiteDatabase): Any? =
        db.query("SELECT work_spec_id FROM WorkName WHERE name = ?", arrayOf(name)).use { cursor ->
            ArrayList<String>().also { while (cursor.moveToNext()) it.add(cursor.getString(0)) }
        }
}
