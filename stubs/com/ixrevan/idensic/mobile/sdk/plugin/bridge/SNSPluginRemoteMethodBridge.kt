// Stand-in for the SDK's Flutter plugin bridge (Flutter host side): records what its task hands it.
package com.ixrevan.idensic.mobile.sdk.plugin.bridge

class SNSPluginRemoteMethodBridge {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun a(bridge: SNSPluginRemoteMethodBridge?, method: String?, arguments: Map<*, *>?) { bridge!!.args = listOf(method, arguments) } }
}
