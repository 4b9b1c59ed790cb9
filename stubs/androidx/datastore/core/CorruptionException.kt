// Stands in for DataStore's CorruptionException (DataStore is not on Maven Central).
package androidx.datastore.core

import java.io.IOException

class CorruptionException(message: String, cause: Throwable? = null) : IOException(message, cause)
