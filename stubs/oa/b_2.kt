// Stand-in for androidx.sqlite's shortened database reference holder.
package oa

class b_2 {
    @JvmField var a: Any? = null
}
