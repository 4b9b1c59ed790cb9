/*
 * Tests ResultAdapter, whose constructor arguments pick its role. The roles covered are a barcode
 * bounding-box reader, a network animation loader with a file cache, a memory-cache factory, an
 * inset handler for a bottom bar, and forwarding adapters for a task, a menu and a recorder. Each
 * test wraps a real or fake target and checks either the value returned or the state left on that
 * target.
 */
package app.bridge

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.Window
import androidx.appcompat.app.y0_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.camera.video.g_2
import org.robolectric.RuntimeEnvironment
import com.airbnb.lottie.network.DefaultLottieNetworkFetcher
import com.airbnb.lottie.network.FileExtension
import com.google.android.material.R
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.squareup.picasso.LruCache
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultAdapterTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun cornerPointsFoldIntoBoundingBox() {
        val barcode = zzu().apply { zze = arrayOf(Point(10, 20), Point(30, 5), Point(25, 40)) }
        val adapter = ResultAdapter(barcode, 30)
        // The box spans the smallest and largest corner coordinates: x from 10 to 30 and y from 5
        // to 40.
        assertEquals(Rect(10, 5, 30, 40), adapter.getBoundingBox())
        barcode.zze = null
        // Without corner points there is no box.
        assertNull(adapter.getBoundingBox())
    }

    @Test
    fun zipGzipAndJsonBodiesAreParsedAndCachedUnderFinalName() {
        // A minimal animation document, used raw, zipped as anim.json and gzipped.
        val json = """{"v":"5.5.2","fr":30,"ip":0,"op":60,"w":100,"h":100,"layers":[]}""".toByteArray()
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("anim.json")); it.write(json); it.closeEntry() }
        }.toByteArray()
        val gzip = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(json) } }.toByteArray()
        val dir = tmp.newFolder("lottie")
        val adapter = ResultAdapter(LottieNetworkCache(dir), DefaultLottieNetworkFetcher())
        // Each case pairs a URL, a content type and a body with the expected cache extension: the
        // .lottie URL counts as zip, the gzip content type as gzip, and the plain .json URL as
        // JSON.
        val cases = listOf(
            Triple("https://h/a.lottie?v=2", null, zip) to FileExtension.ZIP,
            Triple("https://h/b", "application/x-gzip", gzip) to FileExtension.GZIP,
            Triple("https://h/c.json", null, json) to FileExtension.JSON,
        )
        for ((req, ext) in cases) {
            val (url, type, body) = req
            val result = adapter.fromInputStream(context, url, body.inputStream(), type, url)
            assertNotNull(url, result.value)
            // After a successful parse the cache file exists under the name E gives for false, and
            // nothing exists under the name for true.
            assertTrue(url, File(dir, LottieNetworkCache.E(url, ext, false)).isFile)
            assertFalse(url, File(dir, LottieNetworkCache.E(url, ext, true)).exists())
        }
        // Without a cache key nothing is written.
        assertNotNull(adapter.fromInputStream(context, "https://h/d.json", json.inputStream(), null, null).value)
        // Three files, one for each keyed case; the call without a key wrote none.
        assertEquals(3, dir.list()!!.size)
    }

    @Test
    fun memoryCacheIsASeventhOfTheMemoryClass() {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryClass(256)
        // 256 * 1024 * 1024 / 7 is 38347922 after rounding down.
        assertEquals(38347922, (ResultAdapter(context).target as LruCache).maxSize())
    }

    @Test
    fun bottomBarStoresTheSystemWindowInsetsAndRequestsALayout() {
        val attrs = org.robolectric.Robolectric.buildAttributeSet().apply {
            // Turns on bottom, left and right system-window-inset padding for the bar.
            for (a in listOf(R.attr.paddingBottomSystemWindowInsets, R.attr.paddingLeftSystemWindowInsets, R.attr.paddingRightSystemWindowInsets)) addAttribute(a, "true")
        }.build()
        // Measuring and laying out the bar first clears any pending layout request before the
        // insets arrive.
        val bar = BottomAppBar(ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light), attrs).apply { measure(0, 0); layout(0, 0, 100, 50) }
        assertFalse(bar.isLayoutRequested)
        // Both methods of the fake return the same insets, built from 3, 0, 5, 7.
        val insets = i2.h2_2(object : i2.h2_2.Impl { override fun h(typeMask: Int) = z1.c_2(3, 0, 5, 7); override fun i(typeMask: Int) = h(typeMask) })
        ResultAdapter(bar, 0).B(bar, insets, com.google.android.material.internal.ViewUtils.RelativePadding(0, 0, 0, 0))
        // The private inset fields read back as bottom 7, left 3 and right 5.
        assertEquals(listOf(7, 3, 5), listOf("bottomInset", "leftInset", "rightInset").map { BottomAppBar::class.java.getDeclaredField(it).apply { isAccessible = true }.getInt(bar) })
        assertTrue(bar.isLayoutRequested)
    }

    @Test
    fun forwardingRoles() {
        val latch = CountDownLatch(1)
        // Completing the task counts the latch down once.
        ResultAdapter(latch, 0).onComplete(com.google.android.gms.tasks.Tasks.forResult(null))
        assertEquals(0, latch.count)

        val calls = ArrayList<String>()
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            calls.add(m.name + a[0]); if (m.returnType == Boolean::class.javaPrimitiveType) true else null
        } as Window.Callback
        val bar = y0_2(window)
        val menu = p.k_2(MenuBuilder(context))
        ResultAdapter(bar, 3).closePanel(menu)
        bar.a.a.overflowShowing = true
        ResultAdapter(bar, 3).closePanel(menu)
        // The two closes together must produce exactly these calls, in this order.
        assertEquals(listOf("onPreparePanel0", "onMenuOpened108", "onPanelClosed108"), calls)

        val recorder = g_2().apply { r = Any() }
        val error = IllegalStateException()
        ResultAdapter(recorder, 0).onFailure(error)
        // A failure finishes the recorder in state 8 and keeps the error.
        assertEquals(8, recorder.finalState)
        assertEquals(error, recorder.finalError)

        val list = ResultAdapter(longArrayOf(4, 5)).target as a1.m_2
        // The first list.b items of list.a must equal the input array.
        assertEquals(listOf(4L, 5L), list.a.take(list.b))
    }
}
