/*
 * Holds the runtime's providers as public fields that start as null. Code that reads one must run
 * after the builder has set it, or it sees null.
 */
package app.transport

import za.a_2

/** The transport runtime's providers, set in order by the component builder. */
class TransportComponent {
    @JvmField var executorProvider: a_2? = null
    @JvmField var contextInstance: a_2? = null
    @JvmField var backendRegistryProvider: a_2? = null
    @JvmField var schemaProvider: a_2? = null
    @JvmField var storeConfigProvider: a_2? = null
    @JvmField var eventStoreProvider: a_2? = null
    @JvmField var runtimeProvider: a_2? = null
}
