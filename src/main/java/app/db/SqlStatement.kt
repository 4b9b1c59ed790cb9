/*
 * A thin wrapper that passes each bind straight to the platform statement.
 */
package app.db

import android.database.sqlite.SQLiteStatement

/** Binds values to a compiled platform statement; indexes start at 1. */
class SqlStatement(@JvmField val statement: SQLiteStatement) {
    fun bindText(index: Int, value: String) = statement.bindString(index, value)

    fun bindLong(index: Int, value: Long) = statement.bindLong(index, value)

    fun bindNull(index: Int) = statement.bindNull(index)

    /**
     * Unlike the other binds, this one takes the value before the index and passes them on in the
     * platform's order.
     */
    fun bindBlob(value: ByteArray, index: Int) = statement.bindBlob(index, value)
}
