/*
 * Makes an engine for a named algorithm and reports failure as GeneralSecurityException.
 */
package app.crypto

import java.security.GeneralSecurityException

interface EngineFactory {
    @Throws(GeneralSecurityException::class)
    fun initWithFirstProvider(algorithm: String): Any
}
