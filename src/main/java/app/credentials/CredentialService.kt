package app.credentials

/** Gets credentials for the app from the providers on the device. */
interface CredentialService
