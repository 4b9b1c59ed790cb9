// Stand-ins for a shortened library registry (entries by key under a lock) and a session over some
// or all of its keys.
package registry

class EntryKey

class Entry

open class Registry {
    @JvmField val lock = Any()
    @JvmField val entries = LinkedHashMap<EntryKey, Entry>()

    open fun processEntry(entry: Entry) {}
}

class RegistrySession(@JvmField val registry: Registry, @JvmField val keys: Collection<EntryKey>?, private val onPrepare: () -> Unit = {}) {
    fun prepare() = onPrepare()
}
