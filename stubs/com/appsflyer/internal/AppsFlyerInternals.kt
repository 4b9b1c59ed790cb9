// Stand-ins for AppsFlyer's shortened internals (an analytics service): each records what its task hands it.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1ySDK {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun h(sdk: AFa1ySDK?, context: Context?, intent: Intent?) { sdk!!.args = listOf(context, intent) } }
}

class AFd1wSDK {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun d(sdk: AFd1wSDK?, e: Throwable?, s: String?) { sdk!!.args = listOf(e, s) } }
}

class AFi1aSDK

class AFj1sSDK {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun c(sdk: AFj1sSDK?, i: AFi1aSDK?, task: Runnable?) { sdk!!.args = listOf(i, task) } }
}
