// Stand-in for the CCT log-upload server datatransport posts to: takes gzip JSON batches at /log/batch,
// redirects any other path there (302), refuses batches over its capacity (500) and otherwise answers,
// gzip-compressed, a wait of one second per event received.
package cct

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class LogServer(private val capacity: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): LogServer {
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path != "/log/batch") {
            exchange.responseHeaders.add("Location", "$baseUrl/log/batch")
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
            return
        }
        val events = JSONObject(GZIPInputStream(exchange.requestBody).reader().readText()).getJSONArray("logRequest").length()
        if (events > capacity) {
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
            return
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.responseHeaders.add("Content-Encoding", "gzip")
        exchange.sendResponseHeaders(200, 0)
        GZIPOutputStream(exchange.responseBody).use {
            it.write(JSONObject().put("nextRequestWaitMillis", events * 1000L).toString().toByteArray())
        }
    }
}
