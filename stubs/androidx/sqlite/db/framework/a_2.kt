// Stand-in for androidx.sqlite's shortened FrameworkSQLiteOpenHelper: a platform SQLiteOpenHelper for the name.
package androidx.sqlite.db.framework

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class a_2(context: Context, name: String?, @JvmField val ref: oa.b_2, @JvmField val callback: Any?, @JvmField val allowDataLoss: Boolean) :
    SQLiteOpenHelper(context, name, null, 1) {
    /**
     * Both steps do nothing and the version is fixed at 1, whereas androidx.sqlite's helper takes
     * the callback's version and hands both steps to that callback.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
