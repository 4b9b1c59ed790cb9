// Stands in for Glance's UnmanagedSessionReceiver (Glance is not on Maven Central): the lock [a]
// and the sessions registered by slot [b].
package androidx.glance.appwidget

object UnmanagedSessionReceiver {
    @JvmField
    val a = Any()

    @JvmField
    val b = HashMap<Int, Any>()
}
