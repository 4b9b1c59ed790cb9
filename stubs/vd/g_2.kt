// Stand-ins for shortened kotlinx.serialization descriptor types, handing on to the served library:
// SerialDescriptor (g_2), kinds (c_2, k_2), context descriptor (b_2), plugin-generated descriptor (h_2).
package vd

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlin.reflect.KClass

typealias g_2 = SerialDescriptor

object c_2 { @JvmField val j = PolymorphicKind.OPEN }

object k_2 { @JvmField val m = StructureKind.OBJECT }

@OptIn(SealedSerializationApi::class)
class b_2(original: SerialDescriptor, @JvmField val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName = "${original.serialName}<${kClass.simpleName}>"
}

@OptIn(SealedSerializationApi::class)
class h_2(original: SerialDescriptor, @JvmField val k: Array<SerialDescriptor>) : SerialDescriptor by original
