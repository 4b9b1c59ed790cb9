// Stand-ins for the SDK's Flutter plugin (Flutter host side): each records what its task hands it.
package com.ixrevan.idensic.mobile.sdk.plugin

import com.ixrevan.sns.core.data.model.SNSSDKState

class MethodCallHandler {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun a(h: MethodCallHandler) { h.args = emptyList() } }
}

class `MethodCallHandler$buildSdk$stateHandler$1` {
    companion object {
        @JvmStatic fun a(h: MethodCallHandler?, old: SNSSDKState?, new: SNSSDKState?) { h!!.args = listOf(old, new) }
    }
}
