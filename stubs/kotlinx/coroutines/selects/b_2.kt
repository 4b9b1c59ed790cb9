// Stand-in for kotlinx.coroutines' shortened SelectImplementation: `h` selects a clause with its
// result once; later attempts fail.
package kotlinx.coroutines.selects

import selection.SelectionClause

class b_2 {
    @JvmField var selected: SelectionClause? = null
    @JvmField var result: Any? = null

    fun h(clause: SelectionClause, result: Any?): Boolean {
        if (selected != null) return false
        selected = clause
        this.result = result
        return true
    }
}
