// Stand-in for androidx.sqlite's shortened AndroidSQLiteDriver: opens a connection by file name, ":memory:" in memory.
// Built with (kind, a, b, c) it is also the transport's event-store factory: from the schema provider [a]
// and the store-config provider [b]; the store it gives is the schema's database.
package androidx.appcompat.app

import android.database.sqlite.SQLiteDatabase
import za.a_2

class c0_2 @JvmOverloads constructor(
    @JvmField val kind: Int = 0, @JvmField val a: Any? = null, @JvmField val b: Any? = null, @JvmField val c: Boolean = false
) : a_2 {
    fun open(fileName: String): SQLiteDatabase =
        if (fileName == ":memory:") SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(fileName, null)

    override fun get(): Any? = (a as a_2).get()
}
