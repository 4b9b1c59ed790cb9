// Stand-in for the credentials play-services sign-in controller (shortened): `f` gives its callback.
package androidx.credentials.playservices.controllers.BeginSignIn

import credential.CredentialCallback

class a_2(private val callback: CredentialCallback) {
    fun f(): CredentialCallback = callback
}
