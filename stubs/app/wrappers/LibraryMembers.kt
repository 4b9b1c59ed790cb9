// Stand-in for shortened members of real appcompat, material and viewpager2 classes that the
// served packages name otherwise; BottomAppBar's and AppBarLayout's private insets state is kept per view here.
package app.wrappers

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuMembers
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import android.animation.Animator
import android.graphics.drawable.Drawable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import i2.h2_2
import java.util.WeakHashMap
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

/** BottomAppBar's system-window padding flags (t0 bottom, u0 left, v0 right), insets (z0, B0, A0) and animators (a0 mode, W menu). */
internal class BarInsets {
    var t0 = false; var u0 = false; var v0 = false
    var z0 = 0; var B0 = 0; var A0 = 0
    var a0: Animator? = null; var W: Animator? = null
}
private val barInsets = WeakHashMap<BottomAppBar, BarInsets>()
internal val BottomAppBar.insetsState: BarInsets get() = barInsets.getOrPut(this) { BarInsets() }
internal var BottomAppBar.t0: Boolean get() = insetsState.t0; set(v) { insetsState.t0 = v }
internal var BottomAppBar.u0: Boolean get() = insetsState.u0; set(v) { insetsState.u0 = v }
internal var BottomAppBar.v0: Boolean get() = insetsState.v0; set(v) { insetsState.v0 = v }
internal var BottomAppBar.z0: Int get() = insetsState.z0; set(v) { insetsState.z0 = v }
internal var BottomAppBar.B0: Int get() = insetsState.B0; set(v) { insetsState.B0 = v }
internal var BottomAppBar.A0: Int get() = insetsState.A0; set(v) { insetsState.A0 = v }
internal val BottomAppBar.a0: Animator? get() = insetsState.a0
internal val BottomAppBar.W: Animator? get() = insetsState.W
/** Cutout state and menu position follow the new insets on the next layout and draw. */
internal fun BottomAppBar.I() = requestLayout()
internal fun BottomAppBar.H() = invalidate()

private val appBarInsets = WeakHashMap<AppBarLayout, h2_2?>()
internal var AppBarLayout.g: h2_2? get() = appBarInsets[this]; set(v) { appBarInsets[this] = v }
internal val AppBarLayout.v: Drawable? get() = statusBarForeground
internal val AppBarLayout.topInset: Int get() = appBarInsets[this]?.a?.h(7)?.top ?: 0
