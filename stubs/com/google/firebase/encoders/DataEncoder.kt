// Stand-in for firebase-encoders' DataEncoder (Firebase is not served): writes an object to a writer.
package com.google.firebase.encoders

import java.io.Writer

/**
 * Lacks the real interface's encode(obj) that returns a String.
 */
fun interface DataEncoder {
    fun encode(obj: Any?, writer: Writer)
}
