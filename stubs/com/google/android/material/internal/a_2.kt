// Stands in for the shortened SQLite open-helper configuration a_2: no-backup flag, data-loss flag,
// context, database name (null: in memory) and callback.
package com.google.android.material.internal

class a_2(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val a: Boolean, @JvmField val b: Boolean)
