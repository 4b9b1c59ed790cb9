// Stand-in for datatransport's shortened BatchedLogRequest: its events, and the JSON encoder that writes them.
package w6

import com.google.firebase.encoders.DataEncoder
import org.json.JSONArray
import org.json.JSONObject

class n_2(@JvmField val a: List<String>) {
    companion object {
        @JvmField val ENCODER = DataEncoder { obj, writer ->
            writer.write(JSONObject().put("logRequest", JSONArray((obj as n_2).a)).toString())
            writer.flush()
        }
    }
}
