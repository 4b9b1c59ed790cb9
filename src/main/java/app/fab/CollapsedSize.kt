/*
 * Supplies the size, start padding and layout params a view takes when collapsed.
 */
package app.fab

import android.view.ViewGroup

interface CollapsedSize {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPaddingStart(): Int
    fun getCollapsedPadding2(): Int
    fun createLayoutParams(): ViewGroup.LayoutParams?
}
