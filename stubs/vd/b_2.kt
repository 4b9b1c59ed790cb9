// Stand-ins for shortened kotlinx.serialization descriptor types whose real classes are internal to the
// served library: context descriptor (b_2, the library's ContextDescriptor) and plugin-generated
// descriptor (h_2, PluginGeneratedSerialDescriptor).
package vd

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

/**
 * Equal only to itself here; kotlinx.serialization's ContextDescriptor compares original and
 * kClass.
 */
@OptIn(SealedSerializationApi::class)
class b_2(original: SerialDescriptor, @JvmField val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName = "${original.serialName}<${kClass.simpleName}>"
}

@OptIn(SealedSerializationApi::class)
class h_2(original: SerialDescriptor, @JvmField val k: Array<SerialDescriptor>) : SerialDescriptor by original
