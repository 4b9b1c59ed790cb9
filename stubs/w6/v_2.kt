// Stand-in for datatransport's shortened LogResponse: reads nextRequestWaitMillis (a) from the JSON body.
package w6

import org.json.JSONObject
import java.io.Reader

class v_2(@JvmField val a: Long) {
    companion object {
        /**
         * A missing nextRequestWaitMillis gives 0 here, where datatransport's LogResponse throws
         * an IOException.
         */
        @JvmStatic fun a(reader: Reader): v_2 = v_2(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
    }
}
