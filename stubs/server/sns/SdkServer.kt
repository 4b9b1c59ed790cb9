// Stands in for the identity-verification SDK's server: a small HTTP server on 127.0.0.1 that
// answers the SDK's calls from what each request carries and the applicant data it ships.
package server.sns

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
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
    private val applicantInfo = ConcurrentHashMap(APPLICANT_INFO)
    private val actionInfo = ConcurrentHashMap(ACTION_INFO)
    private val questionnaires = ConcurrentHashMap<String, JsonElement>()
    private val ekycSubmissions = ConcurrentHashMap<String, String>()
    private val pending = ConcurrentHashMap.newKeySet<String>()
    private val videoQueue = AtomicInteger()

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

    private fun route(request: Request): Reply {
        val path = request.path.substringAfter("/resources/", "").split('/').map { it.decode() }
        val key = "${request.method} ${path.joinToString("/")}"
        val applicant = path.getOrNull(1)?.takeIf { path[0] == "applicants" && it != "info" && it != "-" }
        if (applicant != null && applicant != APPLICANT_ID) return error(404, "Applicant $applicant not found")
        return when {
            key.matches(Regex("POST sdkIntegrations/msdk(Init|Reinit)")) -> ok(buildJsonObject {
                put("applicantId", APPLICANT_ID)
                put("locale", request.query["lang"]?.takeIf { it in STRINGS } ?: "en")
                put("levelName", LEVEL)
            })
            key == "POST featureFlags/msdk" -> ok(JsonObject(request.json()["flags"]!!.jsonArray.associate {
                val name = it.jsonPrimitive.content
                name to buildJsonObject { put("enabled", FLAGS[name] ?: false) }
            }))
            key == "GET sdkIntegrations/-/clientIntegrationSettings" -> ok(buildJsonObject {
                put("levelName", LEVEL)
                put("apiPath", request.path.substringBefore("resources/"))
            })
            key == "GET msdk/i18n" -> STRINGS[request.query["lang"]]?.let { strings -> ok(JsonObject(strings.mapValues { JsonPrimitive(it.value) })) }
                ?: error(404, "No strings for ${request.query["lang"]}")
            key == "GET sdk/applicant/withIdDocsStatus" -> ok(buildJsonObject {
                put("id", APPLICANT_ID)
                put("reviewStatus", reviewStatus())
                put("idDocsStatus", JsonObject(imageTypes.values.associateWith { JsonPrimitive("uploaded") }))
            })
            key == "GET sdk/applicantAction/withIdDocsStatus" -> ok(buildJsonObject {
                put("id", ACTION_ID)
                put("applicantId", APPLICANT_ID)
                put("reviewStatus", if (ACTION_ID in pending) "pending" else "init")
            })
            key == "GET sdk/applicant/applicantData" -> ok(applicantData(APPLICANT_ID, applicantInfo))
            key == "GET sdk/applicantAction/applicantData" -> ok(applicantData(ACTION_ID, actionInfo))
            key == "PUT sdk/applicant/applicantData" || key == "PUT sdk/applicantAction/applicantData" -> {
                val info = if (path[1] == "applicant") applicantInfo else actionInfo
                request.json()["info"]!!.jsonObject.forEach { (name, value) -> info[name] = value.jsonPrimitive.content }
                ok()
            }
            key == "PATCH applicants" -> {
                request.json().forEach { (name, value) -> applicantInfo[name] = value.jsonPrimitive.content }
                ok()
            }
            key.matches(Regex("GET sdk/poaStepSettings/.+")) -> POA_STEPS[path[2]]?.let { status ->
                ok(buildJsonObject { put("id", path[2]); put("status", status) })
            } ?: error(404, "No PoA step setting ${path[2]}")
            key == "PUT sdk/applicant/proofOfResidence/gps/address" || key == "POST applicants/$APPLICANT_ID/info/location" -> {
                val location = request.json().let { it["location"]?.jsonObject ?: it }
                val (lat, lon) = listOf("lat", "lon").map { location[it]!!.jsonPrimitive.double }
                ok { put("address", "%.4f, %.4f".format(Locale.ROOT, lat, lon)) }
            }
            key == "POST applicants/info/location/skip" || key.matches(Regex("POST applicants/$APPLICANT_ID/ekyc/skip")) ->
                ok()
            key == "POST applicants/$APPLICANT_ID/status/pending" || key == "POST sdk/applicantAction/status/pending" -> {
                pending += if (path[0] == "applicants") APPLICANT_ID else ACTION_ID
                ok()
            }
            key == "POST sdk/applicant/questionnaires" -> ok(saveQuestionnaire(request.json()))
            key == "PATCH applicantActions" -> {
                val action = request.json()
                val saved = action["questionnaires"]?.jsonArray.orEmpty().map { saveQuestionnaire(it.jsonObject) }
                ok(buildJsonObject {
                    put("id", action["id"]!!)
                    put("answers", JsonObject(saved.flatMap { it["answers"]!!.jsonObject.entries }.associate { it.key to it.value }))
                })
            }
            key == "POST sdk/applicant/nfc" -> {
                val nfc = request.json()
                if (nfc["cscanInfoId"]?.jsonPrimitive?.content.isNullOrBlank()) return error(400, "No cscanInfoId")
                ok { put("description", NFC_SLOTS.filter { it in nfc }.joinToString(", ")) }
            }
            key == "POST applicants/$APPLICANT_ID/ekyc/submit" -> {
                val set = request.query["idDocSetType"] ?: return error(400, "No idDocSetType")
                val confirmation = "ekyc-${ids.getAndIncrement()}"
                ekycSubmissions[confirmation] = set
                ok(buildJsonObject { put("status", "confirmationRequired"); put("confirmationId", confirmation) })
            }
            key.matches(Regex("POST applicants/$APPLICANT_ID/ekyc/confirm/.+")) -> if (ekycSubmissions.containsKey(path[4])) ok(buildJsonObject {
                put("status", if (request.json()["code"]?.jsonPrimitive?.content == CONFIRMATION_CODE) "completed" else "rejected")
                put("confirmationId", path[4])
            }) else error(404, "No eKYC submission ${path[4]}")
            key.matches(Regex("POST applicants/$APPLICANT_ID/esign/(init|request|provideData|confirm)")) -> {
                val body = request.json()
                val status = when (path[3]) {
                    "init" -> "initialized"
                    "request" -> if (body["phone"] != null || body["email"] != null) "codeSent" else return error(400, "No phone or email")
                    "provideData" -> "dataProvided"
                    else -> if (body["code"]?.jsonPrimitive?.content == CONFIRMATION_CODE) "signed" else "rejected"
                }
                ok(buildJsonObject { put("id", "esign-$APPLICANT_ID"); put("status", status) })
            }
            key == "GET sdk/videoIdent/availableLanguages" -> ok(buildJsonObject { put("languages", JsonArray(STRINGS.keys.map { JsonPrimitive(it) })) })
            key == "POST sdk/videoIdent/apply" -> ok(buildJsonObject { put("status", "queued"); put("queuePosition", videoQueue.incrementAndGet()) })
            key == "POST sdk/videoIdent/confirm" ->
                if (videoQueue.get() > 0) ok() else error(409, "Video ident not applied")
            key == "GET sdk/state/restriction" -> error(404, "No restriction for $APPLICANT_ID")
            key == "GET sdkIntegrations/agreements" -> ok(JsonArray(AGREEMENTS.map { (id, title) ->
                buildJsonObject { put("id", id); put("title", title); put("html", "<p>$title</p>") }
            }))
            key.endsWith("sdk/applicant/agreement") || key.matches(Regex("POST applicantActions/[^/]+/agreements")) -> {
                val given = request.json()["applicantAgreements"]!!.jsonArray
                if (given.isEmpty()) ok() else ok(buildJsonObject { put("agreement", given.last()) })
            }
            key.matches(Regex("GET questionnaires/-;id=.+/one")) -> path[1].removePrefix("-;id=").let { id ->
                ok(buildJsonObject { put("id", id); questionnaires[id]?.let { put("answers", it) } })
            }
            key.endsWith("identifierConfirmation/-/request") ->
                ok(buildJsonObject { put("id", "verification-${ids.getAndIncrement()}"); put("status", "requested") })
            key.endsWith("/verify") -> ok(buildJsonObject {
                put("id", path[3])
                put("status", if (request.query["code"] == CONFIRMATION_CODE) "verified" else "rejected")
            })
            key == "POST applicants/$APPLICANT_ID/info/idDoc" || key == "POST sdk/applicantAction/resources" -> upload(request, path[0] == "applicants")
            key.matches(Regex("GET applicants/$APPLICANT_ID/resources/\\d+")) ->
                images[path[3].toInt()]?.let { Reply(200, it, "image/jpeg") } ?: error(404, "No image ${path[3]}")
            request.method == "DELETE" && path.size == 4 && path[2] == "resources" ->
                if (images.remove(path[3].toInt()) != null) { imageTypes.remove(path[3].toInt()); ok() }
                else error(404, "No resource ${path[3]}")
            key == "POST tracking/trackEventsComp" -> if (request.header("X-Session-Id").isNullOrBlank()) error(400, "No session") else {
                val events = Json.parseToJsonElement(request.text).jsonArray
                ok { put("description", "${events.size} events") }
            }
            else -> error(404, "Unknown ${request.method} ${request.path}")
        }
    }

    /** Stores the uploaded image; the metadata part names its document type and side. */
    private fun upload(request: Request, idDoc: Boolean): Reply {
        val boundary = request.header("Content-Type")!!.substringAfter("boundary=")
        val parts = String(request.body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).associate { part ->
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

    private fun reviewStatus() = if (APPLICANT_ID in pending || images.isNotEmpty()) "pending" else "init"

    private fun applicantData(id: String, info: Map<String, String>) =
        buildJsonObject { put("id", id); put("info", JsonObject(info.mapValues { JsonPrimitive(it.value) })) }

    /** Keeps the questionnaire's answers under its id, or a new id when it has none. */
    private fun saveQuestionnaire(body: JsonObject): JsonObject {
        val id = body["id"]?.jsonPrimitive?.content ?: "questionnaire-${ids.getAndIncrement()}"
        val answers = body["answers"] ?: JsonObject(emptyMap())
        questionnaires[id] = answers
        return buildJsonObject { put("id", id); put("answers", answers) }
    }

    private fun Request.json() = if (body.isEmpty()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
    private fun ok(body: JsonElement) = Reply(200, body.toString().toByteArray())

    /** A write's {"ok":1} reply, with whatever else [more] adds. */
    private fun ok(more: JsonObjectBuilder.() -> Unit = {}) = ok(buildJsonObject { put("ok", 1); more() })
    private fun error(status: Int, description: String) = Reply(status, buildJsonObject {
        put("code", status)
        put("description", description)
    }.toString().toByteArray())

    private companion object {
        const val APPLICANT_ID = "65a1c0de5f1a"
        const val ACTION_ID = "act-7d3e91"
        const val LEVEL = "basic-kyc-level"
        const val CONFIRMATION_CODE = "246810"
        val FLAGS = mapOf("fingerprint" to true, "transparentStatusBar" to true, "videoIdent" to false)
        val APPLICANT_INFO = mapOf("firstName" to "Anna", "lastName" to "Weber", "country" to "DEU", "dob" to "1990-04-12")
        val ACTION_INFO = mapOf("type" to "paymentMethod")
        val POA_STEPS = mapOf("poa-utility" to "enabled", "poa-bank" to "disabled")
        val NFC_SLOTS = listOf("dataGroups", "passportNumber", "expirationDate", "errors")
        val AGREEMENTS = listOf("privacy" to "Privacy notice", "terms" to "Terms of use")
        val STRINGS = mapOf(
            "en" to mapOf("sns_general_continue" to "Continue", "sns_general_cancel" to "Cancel"),
            "de" to mapOf("sns_general_continue" to "Weiter", "sns_general_cancel" to "Abbrechen"),
        )
    }
}
