// Stand-in for Room's shortened performBlocking: runs a block on the database, in a transaction when asked.
package androidx.room.util

import androidx.sqlite.db.SupportSQLiteDatabase

object a_2 {
    @JvmStatic
    fun b(db: SupportSQLiteDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SupportSQLiteDatabase) -> Any?): Any? {
        if (!inTransaction) return block(db)
        db.beginTransaction()
        try {
            return block(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
