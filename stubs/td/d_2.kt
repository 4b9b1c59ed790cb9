// Stand-ins for shortened kotlinx.serialization serializers: polymorphic (d_2, base class a) and object (a_2).
package td

import kotlin.reflect.KClass

class d_2(@JvmField val a: KClass<*>)

class a_2
