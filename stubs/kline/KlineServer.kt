// Stand-in for the kline API server the quote widget calls (GET /mt5/kline under the base URL
// setting R.string.widget_quote_api_base_url): candles are aggregated per period from the 4-hour
// candles in candles.csv shipped next to this file.
package kline

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class KlineServer(private val dataFile: File, port: Int = 0) {
    private class Row(val symbol: String, val time: Long, val open: Double, val close: Double)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port

    fun start(): KlineServer {
        server.createContext("/mt5/kline") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        val body = reply(query["symbol"].orEmpty(), query["period"] ?: "1d",
            query["count"]?.toIntOrNull() ?: 0, query["from"]?.toLongOrNull() ?: Long.MAX_VALUE)
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun reply(symbol: String, period: String, count: Int, from: Long): String {
        val seconds = PERIODS[period] ?: return """{"code":2,"msg":"unknown period $period"}"""
        val rows = rows().filter { it.symbol == symbol && it.time <= from }.sortedBy { it.time }
        if (rows.isEmpty()) return """{"code":1,"msg":"unknown symbol $symbol"}"""
        val candles = rows.groupBy { it.time / seconds * seconds }.map { (start, group) ->
            """{"t":$start,"o":${group.first().open},"c":${group.last().close}}"""
        }
        val shown = if (count > 0) candles.takeLast(count) else candles
        return """{"code":0,"data":[${shown.joinToString(",")}]}"""
    }

    private fun rows(): List<Row> = dataFile.readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { line -> line.split(',').let { Row(it[0], it[1].toLong(), it[2].toDouble(), it[3].toDouble()) } }

    companion object {
        private val PERIODS = mapOf("1h" to 3600L, "4h" to 14400L, "1d" to 86400L, "1w" to 604800L)

        /** Arguments: port (default 18765), data file (default stubs/kline/candles.csv). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = KlineServer(File(args.getOrElse(1) { "stubs/kline/candles.csv" }),
                args.getOrElse(0) { "18765" }.toInt()).start()
            println("kline stand-in on http://127.0.0.1:${server.port}/mt5/kline")
        }
    }
}
