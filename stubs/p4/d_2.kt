// Stand-in for Room's shortened open-helper configuration: context, name, callback, no-backup, allow data loss, WAL.
package p4

import android.content.Context

class d_2(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: Any?,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
    @JvmField val g: Boolean,
)
