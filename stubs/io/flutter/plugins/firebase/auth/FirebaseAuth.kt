// Stand-ins for the Flutter Firebase Auth plugin (Firebase and the Flutter host are not served): records what its task hands it;
// the pigeon host-API handlers decode the argument list, call the API and reply with the result wrapped in a list.
package io.flutter.plugins.firebase.auth

import io.flutter.plugin.common.BasicMessageChannel

class GeneratedAndroidFirebaseAuth {
    class AuthPigeonFirebaseApp {
        @JvmField var args: List<Any?>? = null
    }

    interface Result<T>

    fun interface MultiFactoResolverHostApi {
        fun resolveSignIn(resolverId: String?, assertion: Any?, totpAssertionId: String?): Any?

        companion object {
            @JvmStatic fun e(api: MultiFactoResolverHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
                val args = message as List<*>
                reply.reply(arrayListOf(api.resolveSignIn(args[0] as String?, args[1], args[2] as String?)))
            }
        }
    }

    fun interface GenerateInterfaces {
        fun pigeonInterface(info: Any?)

        companion object {
            @JvmStatic fun a(api: GenerateInterfaces, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
                api.pigeonInterface((message as List<*>)[0])
                reply.reply(arrayListOf<Any?>(null))
            }
        }
    }
}

class FlutterFirebaseAuthUser {
    companion object {
        @JvmStatic fun F(app: GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?, result: GeneratedAndroidFirebaseAuth.Result<*>?, flag: Boolean?) { app!!.args = listOf(result, flag) }
    }
}
