/*
 * Callers get the database only through this single method.
 */
package app.sqlite

import android.database.sqlite.SQLiteDatabase

/** Opens (creating or upgrading as needed) one database. */
interface OpenHelper {
    fun getDatabase(): SQLiteDatabase
}
