/*
 * Because this is a fun interface, a lambda or a getInstance(String, Provider) reference can serve
 * as it.
 */
package app.crypto

import java.security.Provider

/** Gets the engine named [algorithm] (a Cipher, Mac, ...) from the given provider. */
fun interface ProviderFactory {
    fun getInstance(algorithm: String, provider: Provider): Any
}
