/*
 * Builds the SDK's Retrofit clients around one shared Json setup, so every API made from them
 * decodes and encodes bodies by the same rules. Its contextual serializer for Any maps untyped
 * JSON to plain Kotlin maps, lists and primitives and turns such values back into JSON. Other SDK
 * code also uses json and jsonType to encode request bodies by hand.
 */
package com.ixrevan.sns.internal.core.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.modules.SerializersModule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The SDK's Retrofit client: JSON bodies through kotlinx.serialization; untyped bodies (`Any`,
 * `Map<String, Any>`) become maps, lists, strings, numbers and booleans.
 */
internal object SnsRetrofit {

    val json = Json {
        // A reply field that the model does not declare is skipped instead of failing the decode.
        ignoreUnknownKeys = true
        // Null properties are left out of encoded bodies, and a missing nullable field decodes as
        // null.
        explicitNulls = false
        // Routes @Contextual Any properties, and ContextualSerializer(Any::class), to
        // AnySerializer.
        serializersModule = SerializersModule { contextual(Any::class, AnySerializer) }
    }

    /** The type of every JSON body the SDK sends. */
    val jsonType = "application/json; charset=UTF-8".toMediaType()

    /** A client for the server at [baseUrl] (the SDK's API URL setting). */
    fun create(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory(jsonType))
        .build()

    private object AnySerializer : KSerializer<Any> {
        override val descriptor = buildClassSerialDescriptor("Any")

        // A top-level JSON null yields JsonNull itself, because this serializer's type is non-null
        // Any; nulls nested in objects or arrays stay Kotlin null.
        override fun deserialize(decoder: Decoder): Any = (decoder as JsonDecoder).decodeJsonElement().toValue() ?: JsonNull

        // Both casts assume the Json format; any other encoder or decoder makes them throw
        // ClassCastException.
        override fun serialize(encoder: Encoder, value: Any) = (encoder as JsonEncoder).encodeJsonElement(value.toJson())

        // Unquoted primitives try boolean, then whole number, then double: 42 gives Long 42, 4.5
        // gives Double 4.5 and true gives Boolean true, while a quoted "42" stays the String "42".
        private fun JsonElement.toValue(): Any? = when (this) {
            is JsonNull -> null
            is JsonObject -> mapValues { it.value.toValue() }
            is JsonArray -> map { it.toValue() }
            is JsonPrimitive -> if (isString) content else booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
        }

        // Map keys become strings through toString and values recurse, so mapOf(1 to listOf(true,
        // null)) gives {"1":[true,null]}; any other type, such as an enum, is sent as its toString
        // text.
        private fun Any?.toJson(): JsonElement = when (this) {
            null -> JsonNull
            is JsonElement -> this
            is Map<*, *> -> JsonObject(entries.associate { it.key.toString() to it.value.toJson() })
            is Iterable<*> -> JsonArray(map { it.toJson() })
            is Boolean -> JsonPrimitive(this)
            is Number -> JsonPrimitive(this)
            else -> JsonPrimitive(toString())
        }
    }
}
