// Stands in for the identity-verification SDK's server: a small HTTP server on 127.0.0.1 that
// answers the SDK's calls from what each request carries and the applicant data it ships.
package server.sns

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SdkServer : AutoCloseable {

    /** One request as it arrived. */
    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: ByteArray,
    ) {
        val text get() = String(body, Charsets.UTF_8)
        fun header(name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value
    }

    private class Reply(val status: Int, val body: ByteArray, val type: String = "application/json")

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = LinkedBlockingQueue<Request>()
    private val images = ConcurrentHashMap<Int, ByteArray>()
    private val imageTypes = ConcurrentHashMap<Int, String>()
    private val ids = AtomicInteger(1)

    /** The base URL to point the SDK's API URL setting at. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** The next request the server received, waiting up to 5 s. */
    fun takeRequest(): Request = checkNotNull(received.poll(5, TimeUnit.SECONDS)) { "no request" }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery?.split('&')?.associate {
            it.substringBefore('=').decode() to it.substringAfter('=', "").decode()
        } ?: emptyMap()
        val request = Request(
            exchange.requestMethod, uri.rawPath, query,
            exchange.requestHeaders.mapValues { it.value.joinToString(",") },
            exchange.requestBody.readBytes(),
        )
        received.add(request)
        val reply = try {
            route(request)
        } catch (e: Exception) {
            error(400, e.message ?: "bad request")
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun route(r: Request): Reply {
        val path = r.path.substringAfter("/resources/", "").split('/').map { it.decode() }
        val key = "${r.method} ${path.joinToString("/")}"
        val applicant = path.getOrNull(1)?.takeIf { path[0] == "applicants" && it != "info" && it != "-" }
        if (applicant != null && applicant != APPLICANT_ID) return error(404, "Applicant $applicant not found")
        return when {
            key.matches(Regex("POST sdkIntegrations/msdk(Init|Reinit)")) -> ok(buildJsonObject {
                put("applicantId", APPLICANT_ID)
                put("locale", r.query["lang"]?.takeIf { it in STRINGS } ?: "en")
                put("levelName", LEVEL)
            })
            key == "POST featureFlags/msdk" -> ok(JsonObject(r.json()["flags"]!!.jsonArray.associate {
                val name = it.jsonPrimitive.content
                name to buildJsonObject { put("enabled", FLAGS[name] ?: false) }
            }))
            key == "GET sdkIntegrations/-/clientIntegrationSettings" -> ok(buildJsonObject {
                put("levelName", LEVEL)
                put("apiPath", r.path.substringBefore("resources/"))
            })
            key == "GET msdk/i18n" -> STRINGS[r.query["lang"]]?.let { s -> ok(JsonObject(s.mapValues { JsonPrimitive(it.value) })) }
                ?: error(404, "No strings for ${r.query["lang"]}")
            key == "GET sdk/applicant/withIdDocsStatus" -> ok(buildJsonObject {
                put("id", APPLICANT_ID)
                put("reviewStatus", if (images.isEmpty()) "init" else "pending")
                put("idDocsStatus", JsonObject(imageTypes.values.associateWith { JsonPrimitive("uploaded") }))
            })
            key == "GET sdk/state/restriction" -> error(404, "No restriction for $APPLICANT_ID")
            key == "GET sdkIntegrations/agreements" -> ok(JsonArray(AGREEMENTS.map { (id, title) ->
                buildJsonObject { put("id", id); put("title", title); put("html", "<p>$title</p>") }
            }))
            key.endsWith("sdk/applicant/agreement") || key.matches(Regex("POST applicantActions/[^/]+/agreements")) -> {
                val given = r.json()["applicantAgreements"]!!.jsonArray
                ok(if (given.isEmpty()) buildJsonObject { put("ok", 1) } else buildJsonObject { put("agreement", given.last()) })
            }
            key.matches(Regex("GET questionnaires/-;id=.+/one")) ->
                ok(buildJsonObject { put("id", path[1].removePrefix("-;id=")) })
            key.endsWith("identifierConfirmation/-/request") ->
                ok(buildJsonObject { put("id", "verification-${ids.getAndIncrement()}"); put("status", "requested") })
            key.endsWith("/verify") -> ok(buildJsonObject {
                put("id", path[3])
                put("status", if (r.query["code"] == CONFIRMATION_CODE) "verified" else "rejected")
            })
            key == "POST applicants/$APPLICANT_ID/info/idDoc" || key == "POST sdk/applicantAction/resources" -> upload(r, path[0] == "applicants")
            key.matches(Regex("GET applicants/$APPLICANT_ID/resources/\\d+")) ->
                images[path[3].toInt()]?.let { Reply(200, it, "image/jpeg") } ?: error(404, "No image ${path[3]}")
            r.method == "DELETE" && path.size == 4 && path[2] == "resources" ->
                if (images.remove(path[3].toInt()) != null) { imageTypes.remove(path[3].toInt()); ok(buildJsonObject { put("ok", 1) }) }
                else error(404, "No resource ${path[3]}")
            key == "POST tracking/trackEventsComp" ->
                if (r.header("X-Session-Id").isNullOrBlank()) error(400, "No session") else ok(buildJsonObject { put("ok", 1) })
            r.method != "GET" && path.size > 1 -> ok(buildJsonObject { put("ok", 1) })
            else -> error(404, "Unknown ${r.method} ${r.path}")
        }
    }

    /** Stores the uploaded image; the metadata part names its document type and side. */
    private fun upload(r: Request, idDoc: Boolean): Reply {
        val boundary = r.header("Content-Type")!!.substringAfter("boundary=")
        val parts = String(r.body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).associate { part ->
            val head = part.substringBefore("\r\n\r\n")
            Regex("name=\"([^\"]*)\"").find(head)!!.groupValues[1] to
                part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val meta = Json.parseToJsonElement(String(parts["metadata"] ?: return error(400, "No metadata"))).jsonObject
        val image = parts.entries.firstOrNull { it.key != "metadata" }?.value ?: return error(400, "No image")
        val id = ids.getAndIncrement()
        val type = meta["idDocType"]?.jsonPrimitive?.content ?: "OTHER"
        images[id] = image
        imageTypes[id] = type
        return ok(buildJsonObject {
            put(if (idDoc) "imageId" else "id", id)
            put("idDocType", type)
            meta["idDocSubType"]?.let { put("idDocSubType", it) }
            meta["country"]?.let { put("country", it) }
        })
    }

    private fun Request.json() = Json.parseToJsonElement(text).jsonObject
    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
    private fun ok(body: JsonElement) = Reply(200, body.toString().toByteArray())
    private fun error(status: Int, description: String) = Reply(status, buildJsonObject {
        put("code", status)
        put("description", description)
    }.toString().toByteArray())

    private companion object {
        const val APPLICANT_ID = "65a1c0de5f1a"
        const val LEVEL = "basic-kyc-level"
        const val CONFIRMATION_CODE = "246810"
        val FLAGS = mapOf("fingerprint" to true, "transparentStatusBar" to true, "videoIdent" to false)
        val AGREEMENTS = listOf("privacy" to "Privacy notice", "terms" to "Terms of use")
        val STRINGS = mapOf(
            "en" to mapOf("sns_general_continue" to "Continue", "sns_general_cancel" to "Cancel"),
            "de" to mapOf("sns_general_continue" to "Weiter", "sns_general_cancel" to "Abbrechen"),
        )
    }
}
