// Stand-in for measurement's shortened upload-failure callback.
package z6

import java.io.IOException

interface b_2 {
    fun onUploadFailed(error: String?, responseCode: Int, e: IOException?, responseBody: ByteArray?, errorResponsesBody: Map<Any?, Any?>?)
}
