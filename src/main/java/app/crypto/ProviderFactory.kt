package app.crypto

import java.security.Provider

/** Gets the engine named s (a Cipher, Mac, ...) from the given provider. */
fun interface ProviderFactory {
    fun getInstance(s: String, provider: Provider): Any
}
