// Stand-in for kotlinx.serialization's shortened contextual provider: gives the serializer for the
// type arguments' serializers. Kept: the real ContextualProvider is sealed (private constructor), so
// ae.a_2 cannot extend it.
package ae

import kotlinx.serialization.KSerializer

abstract class c_2 {
    abstract fun a(typeArgumentsSerializers: List<KSerializer<*>?>): KSerializer<*>
}
