// Stands in for Dagger's shortened InstanceFactory e_2: a provider of one fixed instance [a].
package d1

import za.a_2

class e_2(@JvmField val a: Any?) : a_2 {
    override fun get(): Any? = a
}
