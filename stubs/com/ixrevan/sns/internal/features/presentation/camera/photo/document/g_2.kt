// Stand-in for a shortened SDK document-camera class: counts its posted task's runs.
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

class g_2 {
    @JvmField var calls = 0
    companion object { @JvmStatic fun n(t: g_2) { t.calls++ } }
}
