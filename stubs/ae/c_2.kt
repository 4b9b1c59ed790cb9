// Stand-in for kotlinx.serialization's shortened contextual provider: gives the serializer for the
// type arguments' serializers.
package ae

import td.b_2

abstract class c_2 {
    abstract fun a(typeArgumentsSerializers: List<b_2<*>?>): b_2<*>
}
