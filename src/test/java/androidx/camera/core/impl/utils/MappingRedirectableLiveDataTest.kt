/*
 * Checks a LiveData that shows its fixed initial value until redirected, then shows the current
 * source mapped through the lambda, follows only the newest source after a second redirect, and
 * refuses direct addSource calls.
 */
package androidx.camera.core.impl.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MappingRedirectableLiveDataTest {

    @Test
    fun initialValueThenMappedSourceAfterRedirect() {
        val live = MappingRedirectableLiveData<Int, String>("none") { "v$it" }
        val seen = mutableListOf<String>()
        live.observeForever { seen += it }
        assertEquals("none", live.value)

        val first = MutableLiveData(1)
        live.redirectTo(first)
        assertEquals("v1", live.value)
        first.value = 2
        val second = MutableLiveData<Int>()
        live.redirectTo(second)
        // The new source has no value yet, so the mapper receives null and the value reads
        // "vnull".
        assertEquals("vnull", live.value)
        first.value = 3
        second.value = 4
        shadowOf(Looper.getMainLooper()).idle()
        // The observer never gets "none" or "vnull", and the 3 posted to the abandoned source is
        // ignored.
        assertEquals(listOf("v1", "v2", "v4"), seen)

        assertThrows(UnsupportedOperationException::class.java) {
            live.addSource(first, Observer { })
        }
    }
}
