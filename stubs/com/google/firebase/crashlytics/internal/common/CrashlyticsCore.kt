// Stand-in for Crashlytics' CrashlyticsCore (Firebase is not served): records what its task hands it.
package com.google.firebase.crashlytics.internal.common

class CrashlyticsCore {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun i(t: CrashlyticsCore?, e: Throwable?, keys: Map<*, *>?) { t!!.args = listOf(e, keys) } }
}
