/*
 * Opens a SQLite database through the platform helper. Creation and upgrades go to a callback, and
 * a file that cannot be opened can be deleted and replaced.
 */
package app.platformdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import androidx.constraintlayout.widget.w_2
import app.sqlite.OpenHelper
import java.io.File

/**
 * An [OpenHelper] on the platform's SQLite. A null name gives an in-memory database; noBackup keeps
 * the file in the no-backup directory; allowDataLoss deletes a file that cannot be opened and
 * starts afresh.
 */
class PlatformOpenHelper(
    private val context: Context,
    name: String?,
    private val callback: w_2,
    noBackup: Boolean,
    private val allowDataLoss: Boolean
) : OpenHelper {
    /**
     * Example: name "app.db" with noBackup becomes an absolute path under noBackupFilesDir.
     * Without noBackup, the bare name resolves in the default database directory, and null stays
     * null.
     */
    private val path: String? = if (name != null && noBackup) File(context.noBackupFilesDir, name).absolutePath else name

    /**
     * callback.version is read once, here. The helper compares it with the stored version to
     * choose between create and upgrade.
     */
    private val helper = object : SQLiteOpenHelper(context, path, null, callback.version) {
        override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)
    }

    override fun getDatabase(): SQLiteDatabase {
        return try {
            helper.writableDatabase
        } catch (e: SQLiteException) {
            // An in-memory database has no file to delete, so its failure is always rethrown.
            if (!allowDataLoss || path == null) throw e
            // If the reopen after deletion fails as well, that failure goes to the caller.
            context.deleteDatabase(path)
            helper.writableDatabase
        }
    }
}
