package app.sqlite

import android.database.sqlite.SQLiteDatabase

interface OpenHelper {
    fun getDatabase(): SQLiteDatabase
}
