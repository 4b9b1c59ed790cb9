// Stand-in for CameraX's shortened AE-mode helper: e gives the mode when the supported modes (a) hold it, else on (1).
package y

object n_2 {
    /**
     * CameraX gives off for a missing list, or when neither mode nor on is listed.
     */
    @JvmStatic fun e(supported: Any?, mode: Int): Int =
        if (supported !is IntArray || mode in supported) mode else 1
}
