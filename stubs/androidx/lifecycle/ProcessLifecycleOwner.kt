// Stand-in for androidx.lifecycle's ProcessLifecycleOwner with its shortened fields: started (a) and
// resumed (b) counters, pause sent (c), stop sent (d) and its LifecycleRegistry (f).
package androidx.lifecycle

class ProcessLifecycleOwner : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = f
}
