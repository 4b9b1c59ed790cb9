// Stand-ins for the credentials library's callback and its result.
package credential

interface CredentialCallback {
    fun onResult(result: CredentialResult)
    fun onError(error: Any?)
}

class CredentialResult
