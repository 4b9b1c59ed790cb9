package app.credentials

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException

/** Receives the credential or the error. */
typealias CredentialCallback = CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
