// Stand-in for the FIDO service interface: zzc registers a credential and reports to the callback.
package com.google.android.gms.internal.fido

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions

open class zzs {
    /**
     * Empty, so the callback is never called, unlike the real service, which reports the
     * registration's result to it.
     */
    open fun zzc(callback: Any?, options: PublicKeyCredentialCreationOptions?) {}
}
