/*
 * Presents an open platform SQLite database as a storage file.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.storage.StorageFile

class DatabaseFile(@JvmField val database: SQLiteDatabase) : StorageFile
