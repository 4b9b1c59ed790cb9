package ae

import td.b_2

class a_2(serializer: b_2<*>) :
    c_2() {

    @JvmField
    val a: b_2<*> = serializer

    @Suppress("UNCHECKED_CAST")
    override fun a(typeArgumentsSerializers: List<b_2<*>?>) =
        a as b_2<Any?>

    override fun equals(other: Any?) =
        other is a_2 && other.a == a

    override fun hashCode() = a.hashCode()
}
