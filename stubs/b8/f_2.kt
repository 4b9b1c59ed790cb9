// Stand-in for kotlinx.serialization's shortened buildSerialDescriptor, handing on to the served one.
package b8

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object f_2 {
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun Q(name: String, kind: SerialKind, typeParams: Array<SerialDescriptor>, builder: (ClassSerialDescriptorBuilder) -> Any?): SerialDescriptor =
        buildSerialDescriptor(name, kind, *typeParams) { builder(this) }
}
