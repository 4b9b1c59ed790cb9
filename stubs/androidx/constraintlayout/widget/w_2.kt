// Stands in for the shortened SQLite open-helper callback w_2: the schema version and the create and
// upgrade steps.
package androidx.constraintlayout.widget

import android.database.sqlite.SQLiteDatabase

abstract class w_2(@JvmField val version: Int) {
    abstract fun onCreate(db: SQLiteDatabase)

    abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
}
