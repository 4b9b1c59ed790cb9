// Stand-in for a shortened SDK selfie preview class: counts its posted task's runs.
package com.ixrevan.sns.internal.features.presentation.preview.selfie

class a_2 {
    @JvmField var calls = 0
    companion object { @JvmStatic fun a(t: a_2) { t.calls++ } }
}
