// Stand-in for a shortened multi-kind lambda: kind 14 builds the polymorphic type/value elements of
// PolymorphicSerializer a, kind 17 an object's (no elements), both on kotlinx.serialization's descriptor builder;
// any other kind hands its argument to the function held in a.
package ae

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class d_2(@JvmField val a: Any?, @JvmField val b: Int) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        if (b != 14 && b != 17) return (a as (Any?) -> Any?)(value)
        if (b != 14) return Unit
        val builder = value as ClassSerialDescriptorBuilder
        builder.element("type", String.serializer().descriptor)
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${(a as PolymorphicSerializer<*>).baseClass.simpleName}>", SerialKind.CONTEXTUAL))
        return Unit
    }
}
