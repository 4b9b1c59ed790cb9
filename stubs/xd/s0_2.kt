// Stand-in for kotlinx.serialization's internal hashCodeImpl of a plugin-generated descriptor.
package xd

import kotlinx.serialization.descriptors.SerialDescriptor

object s0_2 {
    @JvmStatic
    fun e(d: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        val elements = (0 until d.elementsCount).map { d.getElementDescriptor(it) }
        var result = d.serialName.hashCode()
        result = 31 * result + typeParams.contentHashCode()
        result = 31 * result + elements.fold(1) { h, e -> 31 * h + e.serialName.hashCode() }
        return 31 * result + elements.fold(1) { h, e -> 31 * h + e.kind.hashCode() }
    }
}
