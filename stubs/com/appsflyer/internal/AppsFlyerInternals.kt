// Stand-ins for AppsFlyer's shortened internals (an analytics service): each records what its task hands it.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1ySDK {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun h(t: AFa1ySDK?, c: Context?, i: Intent?) { t!!.args = listOf(c, i) } }
}

class AFd1wSDK {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun d(t: AFd1wSDK?, e: Throwable?, s: String?) { t!!.args = listOf(e, s) } }
}

class AFi1aSDK

class AFj1sSDK {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun c(t: AFj1sSDK?, i: AFi1aSDK?, r: Runnable?) { t!!.args = listOf(i, r) } }
}
