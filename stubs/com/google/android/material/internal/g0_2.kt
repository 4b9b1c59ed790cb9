// Stand-in for material's shortened ViewUtils.RelativePadding.
package com.google.android.material.internal

class g0_2(@JvmField var start: Int, @JvmField var top: Int, @JvmField var end: Int, @JvmField var bottom: Int)
