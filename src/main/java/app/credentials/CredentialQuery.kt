package app.credentials

/** A request for credentials: the credentials library's own request. */
typealias CredentialQuery = androidx.credentials.GetCredentialRequest
