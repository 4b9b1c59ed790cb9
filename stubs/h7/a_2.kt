// Stand-in for datatransport's shortened PriorityMapping: priority of its stored value.
package h7

import com.google.android.datatransport.Priority

object a_2 {
    /**
     * Out-of-range values throw ArrayIndexOutOfBoundsException, not PriorityMapping's
     * IllegalArgumentException.
     */
    @JvmStatic fun b(value: Int): Priority = Priority.values()[value]
}
