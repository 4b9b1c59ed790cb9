// Stand-in for FIDO's PublicKeyCredentialCreationOptions (play-services-fido is not used here).
package com.google.android.gms.fido.fido2.api.common

class PublicKeyCredentialCreationOptions
