// Stand-ins for the SDK's Flutter plugin (Flutter host side): each records what its task hands it.
package com.ixrevan.idensic.mobile.sdk.plugin

import com.ixrevan.sns.core.data.model.SNSSDKState

class MethodCallHandler {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun a(handler: MethodCallHandler) { handler.args = emptyList() } }
}

class `MethodCallHandler$buildSdk$stateHandler$1` {
    companion object {
        @JvmStatic fun a(handler: MethodCallHandler?, old: SNSSDKState?, new: SNSSDKState?) { handler!!.args = listOf(old, new) }
    }
}
