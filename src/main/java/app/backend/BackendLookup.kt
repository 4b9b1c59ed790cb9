/*
 * A provider that reads the discovery service's meta-data through the package manager and turns
 * its prefixed keys into a map from name to value.
 */
package app.backend

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import za.a_2

/**
 * The transport backends the app declares: "backend:" meta-data of the discovery service, by name.
 * None declared gives an empty map.
 */
class BackendLookup(private val context: a_2?, private val creationContext: a_2) : a_2 {
    override fun get(): Any {
        // creationContext must yield a Context, or the cast throws. The context field is not read
        // here.
        val app = creationContext.get() as Context
        val metaData = try {
            app.packageManager.getServiceInfo(
                ComponentName(app, "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery"),
                PackageManager.GET_META_DATA
            ).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Example: key "backend:cct" with value "x" becomes "cct" to "x". Keys without the prefix
        // are dropped, and a value that is not a string maps to null.
        return metaData?.keySet().orEmpty().filter { it.startsWith("backend:") }
            .associate { it.removePrefix("backend:") to metaData!!.getString(it) }
    }
}
