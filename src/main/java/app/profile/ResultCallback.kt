/*
 * Receives a result code and optional serializable data.
 */
package app.profile

import java.io.Serializable

interface ResultCallback {
    fun onReceiveResult(resultCode: Int, resultData: Serializable?)
}
