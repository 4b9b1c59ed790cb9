// Stand-in for AppsFlyer's AFLogger (an analytics service): `a` hands the logger block its message sink.
package com.appsflyer

object AFLogger {
    @JvmStatic fun a(block: Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        (block as (String) -> Any?)("AppsFlyer")
    }
}
