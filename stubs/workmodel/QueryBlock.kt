// Stand-in for WorkManager's shortened work-spec query block: ids of the specs named [name].
package workmodel

import android.database.sqlite.SQLiteDatabase

class QueryBlock(@JvmField val name: String, @JvmField val kind: Int) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? =
        db.rawQuery("SELECT id FROM workspec WHERE name = ?", arrayOf(name)).use { c ->
            ArrayList<String>().also { while (c.moveToNext()) it.add(c.getString(0)) }
        }
}
