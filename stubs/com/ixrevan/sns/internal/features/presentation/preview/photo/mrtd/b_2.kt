// Stand-in for a shortened SDK MRTD preview class: counts its posted tasks' runs.
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import androidx.camera.core.impl.utils.futures._g

class b_2 {
    @JvmField var calls = 0
    companion object {
        @JvmField var lastG: _g? = null
        @JvmStatic fun a(g: _g) { lastG = g }
        @JvmStatic fun d(t: b_2) { t.calls++ }
    }
}
