// Stand-in for kotlinx.serialization's shortened descriptor builders: kind 14 the polymorphic
// type/value elements of serializer a; kind 17 an object's (no elements).
package ae

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class d_2(@JvmField val a: Any?, @JvmField val b: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        if (b != 14) return
        builder.element("type", String.serializer().descriptor)
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${(a as td.d_2).a.simpleName}>", SerialKind.CONTEXTUAL))
    }
}
