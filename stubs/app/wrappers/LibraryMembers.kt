// Stand-in for shortened members of real appcompat, material and viewpager2 classes that the
// served packages name otherwise.
package app.wrappers

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuMembers
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.menu.MenuCallback
import app.viewcompat.WindowInsetsWrapper
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.InsetsMembers
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FabMembers

internal val ActionMenuView.v: MenuCallback? get() = MenuMembers.builderCallback(this) as? MenuCallback
internal val ActionMenuView.A: Any? get() = MenuMembers.itemClickListener(this)
internal val Toolbar.G: MenuHostHelper get() = MenuHostHelper()
internal val Toolbar.I: Any? get() = MenuMembers.itemClickListener(this)

internal var CollapsingToolbarLayout.A: WindowInsetsWrapper?
    get() = InsetsMembers.lastInsets(this)?.toWindowInsets()?.let { WindowInsetsWrapper(it) }
    set(value) = InsetsMembers.setLastInsets(this, value?.let { WindowInsetsCompat.toWindowInsetsCompat(it.insets) })

internal val ExtendedFloatingActionButton.collapsedSize: Int get() = FabMembers.collapsedSize(this)
internal val ExtendedFloatingActionButton.collapsedPadding: Int get() = FabMembers.collapsedPadding(this)

internal val ViewPager2.r: Boolean get() = isUserInputEnabled
internal fun ViewPager2.c(item: Int) = setCurrentItem(item)
