/*
 * Returns the engine as Any, so callers cast it to the engine type they asked for.
 */
package app.util

import java.security.Provider

/** Makes a JCA engine (Mac, Signature, ...) for an algorithm, from the given provider or, if null, from JCA's choice. */
interface CryptoEngineProvider {
    fun createEngine(algorithm: String, provider: Provider?): Any
}
