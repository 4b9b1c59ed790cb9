// Stand-in for material's shortened ViewUtils.OnApplyWindowInsetsListener.
package com.google.android.material.internal

import android.view.View
import i2.h2_2

interface f0 {
    fun B(view: View, insets: h2_2, params: ViewUtils.RelativePadding): h2_2
}
