// Stand-in for androidx.sqlite's shortened AndroidSQLiteDriver: opens a connection by file name, ":memory:" in memory.
package androidx.appcompat.app

import android.database.sqlite.SQLiteDatabase

class c0_2 {
    fun open(fileName: String): SQLiteDatabase =
        if (fileName == ":memory:") SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(fileName, null)
}
