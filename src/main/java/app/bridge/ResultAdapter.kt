/*
 * Adapts one object per instance to many unrelated callback and accessor interfaces. A constructor
 * stores that object in target along with an integer type code, and each interface method casts
 * target to the class it needs, then forwards to it or reads its fields. The menu callbacks branch
 * on type; every other method assumes the instance came from the matching constructor, and a
 * target of the wrong class fails with a ClassCastException at the first cast. The work covered
 * includes menu panel events, window-inset handling for app bars, recording-completion and task
 * callbacks, Lottie network-stream parsing with file caching, and conversion of barcode fields
 * into result objects.
 */
package app.bridge

import android.app.ActivityManager
import android.content.ClipDescription
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.p0_2
import androidx.appcompat.app.y0_2
import androidx.appcompat.widget.e0_2
import androidx.appcompat.widget.m_2
import androidx.appcompat.widget.w3_2
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.video.g_2

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.network.LottieNetworkFetcher
import com.google.android.gms.common.api.internal.k1_2
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.internal.f0
import com.google.android.material.internal.ViewUtils

import e7.l

import g3.n_2

import i2.h2_2
import i2.x_2

import app.util.s0_2
import app.wrappers.*

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import p.b0_2
import p.i_2
import p.k_2
import p.u_2

import ya.BarcodePhone

/**
 * The constructors set these type codes: 0 for a Lottie cache, 10 for the torch quirk, 16 for a
 * view overlay, 17 for a memory-sized LruCache, 18 for credential options, 20 for a long list, 21
 * for a text view wrapper, 25 for collection info and 26 for content info. The Int constructor and
 * the generic constructor take any code the caller gives.
 */
class ResultAdapter : za.a_2, u_2, i_2, x_2, f0, h9.a_2,
    v_2, z6.b_2, s0_2, FutureCallback<Any?>, OnCompleteListener<Any?> {

    /**
     * Fixed at construction. Only onMenuItemSelected, closePanel, onOpenSubMenu and onCloseMenu
     * read it, testing for 3 or 2.
     */
    @JvmField
    val type: Int

    /**
     * Public and mutable. Every method's cast assumes the object stored here still matches what
     * its constructor put in.
     */
    @JvmField
    var target: Any? = null

    /**
     * Nothing checks that target fits type, so the caller must pair them the way the callbacks
     * expect.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(quirks: Quirks) {
        type = 10
        // The cast is to a nullable type, so a missing entry leaves target null.
        // shouldUseFlashTorch then returns false.
        target = quirks[TorchFlashRequiredFor3aUpdateQuirk::class.java] as TorchFlashRequiredFor3aUpdateQuirk?
    }

    override fun onTypefaceLoaded(typeface: Typeface?) {
        // The second call runs only when the first one returns true.
        val changed = (target as com.google.android.material.internal.c_2).m(typeface)
        if (changed) {
            (target as com.google.android.material.internal.c_2).i(false)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    override fun get(): Any {
        // Each call builds a new l from the context held in the target's a field. Nothing is
        // cached between calls.
        return l(
            (target as d1.e_2).a as Context, l.d, "com.google.android.datatransport.events"
        )
    }

    /**
     * Every branch returns false, so a selection is never consumed here.
     */
    override fun onMenuItemSelected(k: k_2, item: MenuItem): Boolean {
        when (type) {
            3 -> {
                return false
            }
            else -> {
                target as e0_2
                return false
            }
        }
    }

    override fun closePanel(k: k_2) {
        // Only type 3 acts; every other type ignores the call. When p() is false, the menu is
        // reported as opened instead.
        when (type) {
            3 -> {
                val actionBar = target as y0_2
                val panelOpen = actionBar.a.a.p()
                val windowCallback = actionBar.b
                if (panelOpen) {
                    windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, k)
                } else {
                    // The menu is reported as opened only when preparing the options panel succeeds.
                    if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, k)) {
                        windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, k)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun onExtensionSelected(menu: k_2) {
    }

    /**
     * Each of the flags t0, u0 and v0 decides whether the matching inset value gets stored. Only a
     * change to B0 or A0 cancels the running animators and reruns I() and H(); a new z0 alone does
     * not. For example, if B0 is 0 and b() returns 24, the value is stored, the change is noticed
     * and the animators restart. The insets are returned unchanged.
     */
    override fun B(view: View, insets: h2_2, params: ViewUtils.RelativePadding): h2_2 {
        var animate = false
        if ((target as BottomAppBar).t0) {
            (target as BottomAppBar).z0 = insets.a()
        }
        val leftInsetsChanged: Boolean =
            if ((target as BottomAppBar).u0) {
                val changed = (target as BottomAppBar).B0 != insets.b()
                (target as BottomAppBar).B0 = insets.b()
                changed
            } else {
                false
            }
        val rightInsetsChanged: Boolean = if ((target as BottomAppBar).v0) {
            val changed = (target as BottomAppBar).A0 != insets.c()
            (target as BottomAppBar).A0 = insets.c()
            changed
        } else {
            false
        }
        // The flag becomes true only when the left or right inset actually changed, not just when
        // it was stored.
        if (leftInsetsChanged || rightInsetsChanged) {
            animate = true
        }
        if (animate) {
            val modeAnimator = (target as BottomAppBar).a0
            modeAnimator?.cancel()
            val menuAnimator = (target as BottomAppBar).W
            menuAnimator?.cancel()
            (target as BottomAppBar).I()
            (target as BottomAppBar).H()
        }
        return insets
    }

    /**
     * For type 2 the result is true even when no window callback exists. In the other branch, the
     * target's own menu c returns false. Any other menu must be a b0_2, or the cast throws, and
     * the result is false when e is null.
     */
    override fun onOpenSubMenu(k: k_2): Boolean {
        when (type) {
            2 -> {
                val windowCallback = (target as p0_2).l_2.callback ?: return true
                windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, k)
                return true
            }
            else -> {
                val callback: u_2?

                return if (k !== (target as m_2).c) {
                    (target as m_2).y =
                        (k as b0_2).B.a
                    callback = (target as m_2).e
                    callback != null && callback.onOpenSubMenu(k)
                } else {
                    false
                }
            }
        }
    }

    override fun onCloseMenu(k: k_2, closeAll: Boolean) {
        when (type) {
            // For type 2 the whole handling is q. In the other branch, c(false) is first called on
            // the root menu reached through A, then the call goes on to e, if e is set.
            2 -> (target as p0_2).q(k)
            else -> {
                if (k is b0_2) {
                    val rootMenu = k.A.k()
                    rootMenu.c(false)
                }
                (target as m_2).e?.onCloseMenu(k, closeAll)
            }
        }
    }

    override fun o(view: View, insets: h2_2) = onAppBarInsetsApplied(view, insets)

    /**
     * When fitsSystemWindows is false, the stored insets g are cleared to null. Drawing flags and
     * layout are touched only when g actually changes, so repeated identical insets cause no
     * relayout. For example, with a foreground v set and a topInset of 24, setWillNotDraw(false)
     * is called. The incoming insets are always returned, never consumed.
     */
    fun onAppBarInsetsApplied(view: View, insets: h2_2): h2_2 {
        val fitsSystemWindows = (target as AppBarLayout).fitsSystemWindows
        var newInsets: h2_2? = null
        if (fitsSystemWindows) {
            newInsets = insets
        }
        if (!Objects.equals((target as AppBarLayout).g, newInsets)) {
            (target as AppBarLayout).g = newInsets
            // Only draw when there is a status bar foreground and a top inset to paint it in
            val drawsForeground = (target as AppBarLayout).v != null && (target as AppBarLayout).topInset > 0
            (target as AppBarLayout).setWillNotDraw(!drawsForeground)
            (target as AppBarLayout).requestLayout()
        }
        return insets
    }

    override fun onFailure(throwable: Throwable) {
        he.b_2.n(
            (target as g_2).r != null,
            "In-progress recording shouldn't be null"
        )
        (target as g_2).r!!
        Logger.d("Recorder", "Encodings end with error: $throwable")
        (target as g_2).h(if ((target as g_2).D == null) 8 else 6, throwable)
    }

    override fun onSuccess(result: Any?) {
        // The result must be a List, or the cast throws. Its contents are not passed on; h takes
        // the stored V and W fields instead.
        val results = result as List<*>
        Logger.d("Recorder", "Encodings end successfully.")
        (target as g_2).h((target as g_2).V, (target as g_2).W)
    }

    /**
     * Needs an instance from the options constructor. The task source is wrapped in d8.b_2 and
     * sent to the client's service together with the stored options.
     */
    override fun accept(o: Any?, o1: Any?) {
        val client = o as zzp
        val source = o1 as TaskCompletionSource<*>
        (client.service as zzs).zzc(d8.b_2(source), target as PublicKeyCredentialCreationOptions)
    }

    /**
     * All five arguments are passed on to B unchanged.
     */
    override fun onUploadFailed(
        error: String?, responseCode: Int, e: IOException?, responseBody: ByteArray?,
        errorResponsesBody: Map<Any?, Any?>?
    ) {
        (target as com.google.android.gms.measurement.internal.d_2).B(
            error,
            responseCode,
            e,
            responseBody,
            errorResponsesBody
        )
    }

    /**
     * The format is chosen in this order: zip, then gzip, then JSON. For example, a URL ending in
     * anim.lottie?v=2 is cut at "?", ends with .lottie and is read as ZIP. A content type of
     * application/json; charset=utf-8 falls through to JSON, and a missing content type counts as
     * JSON. Without a cacheKey the stream is parsed directly with a null cache key. With one, the
     * stream is first written to a cache file by M and then parsed from that file, using url as
     * the key.
     */
    @Throws(IOException::class)
    fun fromInputStream(
        context: Context, url: String, inputStream: InputStream, contentType: String?, cacheKey: String?
    ): LottieResult<LottieComposition> {
        // Holds only on instances built from the Lottie cache constructor; any other target fails
        // this cast.
        val cache = target as LottieNetworkCache
        val extension: FileExtension
        val result: LottieResult<LottieComposition>
        val newContentType = contentType ?: "application/json"

        if (newContentType.contains("application/zip") || newContentType.contains("application/x-zip")
            || newContentType.contains("application/x-zip-compressed") || url.split("?")[0].endsWith(".lottie")
        ) {
            l6.c_2.a()
            extension = FileExtension.ZIP
            result = if (cacheKey == null) {
                LottieCompositionFactory.fromZipStreamSync(ZipInputStream(inputStream), null)
            } else {
                val cacheFile = cache.M(url, inputStream, extension)
                LottieCompositionFactory.fromZipStreamSync(
                    ZipInputStream(FileInputStream(cacheFile)),
                    url
                )
            }
        } else if (newContentType.contains("application/gzip") ||
            newContentType.contains("application/x-gzip") ||
            url.split("?")[0].endsWith(".tgs")
        ) {
            l6.c_2.a()
            extension = FileExtension.GZIP
            result = if (cacheKey == null) {
                LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
            } else {
                val cacheFile = cache.M(url, inputStream, extension)
                LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(FileInputStream(cacheFile)), url)
            }
        } else {
            l6.c_2.a()
            extension = FileExtension.JSON
            result = if (cacheKey == null) {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
            } else {
                val cacheFile = cache.M(url, inputStream, extension)
                LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(cacheFile.absolutePath), url)
            }
        }
        // When there is no cacheKey or parsing produced no composition, the method returns before
        // the rename, so the written file keeps its temporary name.
        if (cacheKey == null || result.value == null) {
            return result
        }
        // Move the completed temp file to its final cache name
        val fileName = LottieNetworkCache.E(url, extension, true)
        val tempFile = File(cache.J(), fileName)
        // The replace removes every ".temp" in the full path. For example, a path ending in
        // anim.json.temp becomes anim.json.
        val realFile = File(tempFile.absolutePath.replace(".temp", ""))
        val renamed = tempFile.renameTo(realFile)
        realFile.toString()
        l6.c_2.a()
        // A failed rename does not fail the call; the parsed result is returned either way.
        if (!renamed) {
            l6.c_2.b("Unable to rename cache file " + tempFile.absolutePath + " to " + realFile.absolutePath + ".")
        }
        return result
    }

    /**
     * These getters cast target to zzu and return its fields directly. Arrays come back as the
     * same objects, so writes by a caller reach the stored data.
     */
    override fun getRawValue(): String? {
        return (target as zzu).zzb
    }

    override fun getRawBytes(): ByteArray? {
        return (target as zzu).zzo
    }

    override fun getDisplayValue(): String? {
        return (target as zzu).zzc
    }

    override fun getFormat(): Int {
        return (target as zzu).zza
    }

    override fun getValueType(): Int {
        return (target as zzu).zzd
    }

    override fun getCornerPoints(): Array<Point?>? {
        return (target as zzu).zze
    }

    /**
     * The box is the min and max of all corner x and y values. For example, corners (10,20),
     * (50,20), (50,80) and (10,80) give Rect(10, 20, 50, 80). An empty array leaves left and top
     * at Int.MAX_VALUE and right and bottom at Int.MIN_VALUE.
     */
    override fun getBoundingBox(): Rect? {
        if ((target as zzu).zze == null) {
            return null
        }
        var left = Int.MAX_VALUE
        var right = Int.MIN_VALUE
        var top = Int.MAX_VALUE
        var bottom = Int.MIN_VALUE
        for (index in (target as zzu).zze.indices) {
            val point = (target as zzu).zze[index]
            left = Math.min(left, point.x)
            right = Math.max(right, point.x)
            top = Math.min(top, point.y)
            bottom = Math.max(bottom, point.y)
        }
        return Rect(left, top, right, bottom)
    }

    /**
     * Null entries are dropped from the phone, email and address lists, while the URL list keeps
     * them. Arrays.asList wraps the URL array as a fixed-size view instead of copying it. A
     * missing array becomes an empty list, and a missing name becomes null.
     */
    override fun getContactInfo(): w3_2? {
        val contact = (target as zzu).zzm ?: return null
        val personName = contact.zza
        val name: w3_2? = if (personName == null) {
            null
        } else {
            w3_2(
                personName.zza, personName.zzb, personName.zzc, personName.zzd, personName.zze,
                personName.zzf, personName.zzg
            )
        }

        val phoneArray = contact.zzd
        val phones = ArrayList<BarcodePhone>()
        if (phoneArray != null) {
            for (phone in phoneArray) {
                if (phone != null) {
                    // The arguments go in as zzb then zza, the same order getPhone uses.
                    phones.add(BarcodePhone(phone.zzb, phone.zza))
                }
            }
        }

        val emailArray = contact.zze
        val emails = ArrayList<ya.c_2>()
        if (emailArray != null) {
            for (email in emailArray) {
                if (email != null) {
                    emails.add(ya.c_2(email.zza, email.zzb, email.zzc, email.zzd))
                }
            }
        }

        val urlArray = contact.zzf
        val urls: List<String?> = if (urlArray != null) Arrays.asList(*urlArray) else ArrayList()

        val addressArray = contact.zzg
        val addresses = ArrayList<ya.a_2>()
        if (addressArray != null) {
            for (address in addressArray) {
                if (address != null) {
                    addresses.add(ya.a_2(address.zza, address.zzb))
                }
            }
        }

        return w3_2(name, contact.zzb, contact.zzc, phones, emails, urls, addresses)
    }

    override fun getEmail(): ya.c_2? {
        return if ((target as zzu).zzf == null) {
            null
        } else ya.c_2(
            (target as zzu).zzf.zza, (target as zzu).zzf.zzb, (target as zzu).zzf.zzc,
            (target as zzu).zzf.zzd
        )
    }

    override fun getPhone(): BarcodePhone? {
        return if ((target as zzu).zzg == null) {
            null
        } else BarcodePhone(
            (target as zzu).zzg.zzb, (target as zzu).zzg.zza
        )
    }

    /**
     * getUrl builds the same class, which differs only in this last argument: 1 here and 2 there.
     */
    override fun getSms(): e6.i_2? {
        return if ((target as zzu).zzh == null) {
            null
        } else e6.i_2(
            (target as zzu).zzh.zza, (target as zzu).zzh.zzb, 1
        )
    }

    /**
     * The fourth argument is always 5.
     */
    override fun getWifi(): k1_2? {
        return if ((target as zzu).zzi == null) {
            null
        } else k1_2(
            (target as zzu).zzi.zza, (target as zzu).zzi.zzb, (target as zzu).zzi.zzc, 5
        )
    }

    override fun getGeoPoint(): ya.d_2? {
        return if ((target as zzu).zzk == null) {
            null
        } else ya.d_2(
            (target as zzu).zzk.zza, (target as zzu).zzk.zzb
        )
    }

    override fun getUrl(): e6.i_2? {
        return if ((target as zzu).zzj == null) {
            null
        } else e6.i_2(
            (target as zzu).zzj.zza, (target as zzu).zzj.zzb, 2
        )
    }

    /**
     * Start and end are built independently, so either one can be null while the other is set.
     * Each is made from the zzh field of its own date.
     */
    override fun getCalendarEvent(): w3_2? {
        if ((target as zzu).zzl == null) {
            return null
        }
        var start: n_2? = null
        var end: n_2? = null
        if ((target as zzu).zzl.zzf != null) {
            start = n_2((target as zzu).zzl.zzf.zzh)
        }

        if ((target as zzu).zzl.zzg != null) {
            end = n_2((target as zzu).zzl.zzg.zzh)
        }

        return w3_2(
            (target as zzu).zzl.zza, (target as zzu).zzl.zzb, (target as zzu).zzl.zzc,
            (target as zzu).zzl.zzd, (target as zzu).zzl.zze, start, end
        )
    }

    /**
     * Passes all fourteen fields, zza through zzn, in order.
     */
    override fun getDriverLicense(): ya.b_2? {
        return if ((target as zzu).zzn == null) {
            null
        } else ya.b_2(
            (target as zzu).zzn.zza, (target as zzu).zzn.zzb, (target as zzu).zzn.zzc,
            (target as zzu).zzn.zzd, (target as zzu).zzn.zze, (target as zzu).zzn.zzf,
            (target as zzu).zzn.zzg, (target as zzu).zzn.zzh, (target as zzu).zzn.zzi,
            (target as zzu).zzn.zzj, (target as zzu).zzn.zzk, (target as zzu).zzn.zzl,
            (target as zzu).zzn.zzm, (target as zzu).zzn.zzn
        )
    }

    companion object {
        /**
         * Wraps a non-hierarchical CollectionInfo under type 25.
         */
        @JvmStatic
        fun createCollectionInfo(rowCount: Int, colCount: Int, selectionMode: Int): ResultAdapter =
            ResultAdapter(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    colCount,
                    false,
                    selectionMode
                ), 25
            )
    }

    /**
     * fetcher is not used; only cache is kept.
     */
    constructor(cache: LottieNetworkCache, fetcher: LottieNetworkFetcher) {
        // fromInputStream casts target to LottieNetworkCache, so it works only on instances from
        // this constructor.
        type = 0
        target = cache
    }

    /**
     * A null quirk gives false. Below API level P the mode check counts as failed, so any present
     * quirk gives true; for example, on API 27 the result is true. From P on, the result is true
     * unless y.n_2.e(quirk.a, 5) returns 5.
     */
    fun shouldUseFlashTorch(): Boolean {
        var result = false
        val quirk = target as TorchFlashRequiredFor3aUpdateQuirk?
        if (quirk != null) {
            val aeModeMatches: Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                false
            } else {
                y.n_2.e(quirk.a, 5) == 5
            }
            if (!aeModeMatches) {
                result = true
            }
        }
        Logger.d("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $result")
        return result
    }

    constructor(values: LongArray?) {
        type = 20
        if (values != null) {
            // The input is copied first, so later writes to values do not reach the list.
            val array = Arrays.copyOf(values, values.size)
            // The code treats a as the backing array and b as the element count.
            val longArrayList = a1.m_2(array.size)
            // Append the copied values at the end of the new list
            val index = longArrayList.b
            if (index >= 0 && index <= longArrayList.b) {
                if (array.size != 0) {
                    val insertedEnd = longArrayList.b + array.size
                    if (longArrayList.a.size < insertedEnd) {
                        // The array grows to the larger of the needed size and one and a half
                        // times its current length. For example, a length of 4 with 5 values
                        // needed becomes 6.
                        longArrayList.a = Arrays.copyOf(
                            longArrayList.a, Math.max(insertedEnd, longArrayList.a.size * 3 / 2)
                        )
                    }
                    val content = longArrayList.a
                    if (index != longArrayList.b) {
                        content.copyInto(content, index + array.size, index, longArrayList.b)
                    }
                    array.copyInto(content, index, 0, array.size)
                    longArrayList.b += array.size
                }
                // An empty input still stores the new list, just with nothing appended.
                target = longArrayList
            } else {
                throw IndexOutOfBoundsException("")
            }
        } else {
            // A null input gives a new list created with 16 instead of a copy.
            target = a1.m_2(16)
        }
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        type = 26
        // From API level 25 the target is a k2.f_2; below that it is a k1.c_2, which takes an
        // extra argument of 1.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            k2.f_2(contentUri, description, linkUri)
        } else {
            k1.c_2(contentUri, description, linkUri, 1)
        }
    }

    constructor(type: Int) {
        this.type = type
        // Type 11 leaves target null, and type 29 stores a value built from the main looper. Every
        // other code looks up the surface-combination quirk, which stays null when that quirk is
        // absent.
        when (type) {
            11 -> {
            }
            29 -> target = he.b_2.u(Looper.getMainLooper())
            else -> target = b0.b_2.a
                .get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        }
    }

    constructor(context: Context?) {
        type = 17
        // The !! throws on a null context before anything is stored.
        val activityManager = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A large heap uses the large memory class; a seventh of the class is used
        val memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
            activityManager.largeMemoryClass
        } else {
            activityManager.memoryClass
        }
        // The memory class is in megabytes, so multiplying by 1048576 gives bytes. For example,
        // 256 gives 268435456 / 7 = 38347922 bytes. The long math keeps the product from
        // overflowing Int for classes of 2048 MB and above.
        target = com.squareup.picasso.LruCache((memoryClass * 1048576L / 7L).toInt())
    }

    constructor(group: ViewGroup?) {
        type = 16
        // The !! throws on a null group. The stored overlay belongs to that group.
        target = group!!.overlay
    }

    /**
     * Only the options are kept; client is not used.
     */
    constructor(client: d8.a_2?, options: PublicKeyCredentialCreationOptions?) {
        // accept casts target to a non-null options type, so it needs non-null options here.
        type = 18
        target = options
    }

    constructor(view: TextView?) {
        type = 21
        // The !! throws on a null view before the wrapper is built.
        target = i3.g_2(view!!)
    }

}
