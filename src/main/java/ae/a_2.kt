/*
 * Wraps one fixed KSerializer that is returned for any type-argument serializers; equality and
 * hashing come from that serializer.
 */
package ae

import kotlinx.serialization.KSerializer

class a_2(serializer: KSerializer<*>) :
    c_2() {

    @JvmField
    val a: KSerializer<*> = serializer

    override fun a(typeArgumentsSerializers: List<KSerializer<*>?>) =
        a

    override fun equals(other: Any?) =
        other is a_2 && other.a == a

    override fun hashCode() = a.hashCode()
}
