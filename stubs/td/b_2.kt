// Stand-in for kotlinx.serialization's shortened serializer type: the real KSerializer.
package td

typealias b_2<T> = kotlinx.serialization.KSerializer<T>
