// Stand-in for shortened members of real appcompat, material and viewpager2 classes that the
// served packages name otherwise; BottomAppBar's private insets state is read and written in its own fields,
// AppBarLayout's is kept per view here.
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
/**
 * Builds a new MenuHostHelper with no menu providers on every read. Toolbar instead keeps one
 * helper for its lifetime, and that helper holds the providers added to it.
 */
internal val Toolbar.G: MenuHostHelper get() = MenuHostHelper()
internal val Toolbar.I: Any? get() = MenuMembers.itemClickListener(this)

internal var CollapsingToolbarLayout.A: WindowInsetsWrapper?
    get() = InsetsMembers.lastInsets(this)?.toWindowInsets()?.let { WindowInsetsWrapper(it) }
    set(value) = InsetsMembers.setLastInsets(this, value?.let { WindowInsetsCompat.toWindowInsetsCompat(it.insets) })

internal val ExtendedFloatingActionButton.collapsedSize: Int get() = FabMembers.collapsedSize(this)
internal val ExtendedFloatingActionButton.collapsedPadding: Int get() = FabMembers.collapsedPadding(this)

internal val ViewPager2.r: Boolean get() = isUserInputEnabled
internal fun ViewPager2.c(item: Int) = setCurrentItem(item)

/** BottomAppBar's own private fields: system-window padding flags (t0 bottom, u0 left, v0 right), insets (z0, B0, A0) and animators (a0 mode, W menu). */
private fun barField(name: String) = BottomAppBar::class.java.getDeclaredField(name).apply { isAccessible = true }
internal val BottomAppBar.t0: Boolean get() = barField("paddingBottomSystemWindowInsets").getBoolean(this)
internal val BottomAppBar.u0: Boolean get() = barField("paddingLeftSystemWindowInsets").getBoolean(this)
internal val BottomAppBar.v0: Boolean get() = barField("paddingRightSystemWindowInsets").getBoolean(this)
internal var BottomAppBar.z0: Int get() = barField("bottomInset").getInt(this); set(v) = barField("bottomInset").setInt(this, v)
internal var BottomAppBar.B0: Int get() = barField("leftInset").getInt(this); set(v) = barField("leftInset").setInt(this, v)
internal var BottomAppBar.A0: Int get() = barField("rightInset").getInt(this); set(v) = barField("rightInset").setInt(this, v)
internal val BottomAppBar.a0: Animator? get() = barField("modeAnimator").get(this) as Animator?
internal val BottomAppBar.W: Animator? get() = barField("menuAnimator").get(this) as Animator?
/** Cutout state and menu position follow the new insets on the next layout and draw. */
internal fun BottomAppBar.I() = requestLayout()
internal fun BottomAppBar.H() = invalidate()

/**
 * Insets kept only in this map, so g gives null and topInset gives 0 until g is set here.
 * AppBarLayout itself keeps the insets the platform dispatches to it in its own field.
 */
private val appBarInsets = WeakHashMap<AppBarLayout, h2_2?>()
internal var AppBarLayout.g: h2_2? get() = appBarInsets[this]; set(v) { appBarInsets[this] = v }
internal val AppBarLayout.v: Drawable? get() = statusBarForeground
internal val AppBarLayout.topInset: Int get() = appBarInsets[this]?.a?.h(7)?.top ?: 0
