// Stand-in for Room's shortened performBlocking: runs a block on the database, in a transaction when asked.
package androidx.room.util

import android.database.sqlite.SQLiteDatabase

object a_2 {
    @JvmStatic
    fun b(db: SQLiteDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> Any?): Any? {
        if (!inTransaction) return block(db)
        db.beginTransaction()
        try {
            return block(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
