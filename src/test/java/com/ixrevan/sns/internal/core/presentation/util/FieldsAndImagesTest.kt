/*
 * Checks the helpers that validate, report on and shape questionnaire input against a
 * FieldConstraint, and ImageLoader, which decodes image files into ImageViews. The image test
 * reads its results by idling the main looper, because decoded bitmaps are set from the loader's
 * Main-dispatcher scope.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.internal.features.data.model.common.FieldConstraint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FieldsAndImagesTest {

    @Test
    fun constraintsValidateAndShapeInput() {
        // Edge cases: Letters takes spaces but not a hyphen, Name takes an apostrophe, None
        // accepts a control character, and Min and Max accept the bound itself.
        val valid = listOf(
            FieldConstraint.Letters to "Anna Maria", FieldConstraint.Digits to "0123",
            FieldConstraint.Numeric(1.0, 10.0) to "2.5", FieldConstraint.Pattern("[A-Z]{2}\\d") to "AB1",
            FieldConstraint.Max(5.0) to "5", FieldConstraint.Min(5.0) to "5", FieldConstraint.MaxLength(3) to "abc",
            FieldConstraint.MinLength(3) to "abc", FieldConstraint.Phone to "+4930123456", FieldConstraint.Text to "a@b.c",
            FieldConstraint.Name to "O'Neil", FieldConstraint.None to "\u0001", FieldConstraint.Letters to " ",
        )
        // Numeric rejects values outside its range, non-numbers fail both Numeric and Min, and
        // Text rejects a NUL character.
        val invalid = listOf(
            FieldConstraint.Letters to "Anna-Maria", FieldConstraint.Digits to "1.5", FieldConstraint.Numeric(1.0, 10.0) to "11",
            FieldConstraint.Numeric() to "x", FieldConstraint.Pattern("[A-Z]{2}\\d") to "AB12", FieldConstraint.Max(5.0) to "6",
            FieldConstraint.Min(5.0) to "x", FieldConstraint.MaxLength(3) to "abcd", FieldConstraint.MinLength(3) to "ab",
            FieldConstraint.Phone to "call me", FieldConstraint.Text to "a\u0000b",
        )
        valid.forEach { (c, v) -> assertTrue("$c $v", isValid(c, v)) }
        invalid.forEach { (c, v) -> assertFalse("$c $v", isValid(c, v)) }

        val strings = mapOf("sns_quiestionnaire_field_isRequired" to "required", "sns_quiestionnaire_field_isNotValid" to "invalid")
        // A blank required value gives the required message. A null value gives an empty string
        // even when required, and an invalid optional value gives the invalid message. A valid
        // value with no strings yields an empty string.
        assertEquals("required", getErrorMessage(FieldConstraint.Digits, strings, " ", true))
        assertEquals("", getErrorMessage(FieldConstraint.Digits, strings, null, true))
        assertEquals("invalid", getErrorMessage(FieldConstraint.Digits, strings, "x", false))
        assertEquals("", getErrorMessage(FieldConstraint.Digits, emptyMap(), "1", true))

        val edit = EditText(RuntimeEnvironment.getApplication())
        applyConstraints(edit, FieldConstraint.Min(1.0))
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, edit.inputType)
        // MaxLength adds a length filter of 4 but leaves the number input type that Min set before
        // it.
        applyConstraints(edit, FieldConstraint.MaxLength(4))
        assertEquals(4, (edit.filters.single() as InputFilter.LengthFilter).max)
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, edit.inputType)
        // Pattern has no input type of its own, while Digits maps to plain numbers without
        // decimals.
        assertNull(getInputType(FieldConstraint.Pattern(".")))
        assertEquals(InputType.TYPE_CLASS_NUMBER, getInputType(FieldConstraint.Digits))
    }

    private fun image(name: String, size: Int) = File.createTempFile(name, ".png").also {
        ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /**
     * Polls for up to 5 s, idling the main looper so a bitmap posted after decoding gets set;
     * after the deadline the cast fails.
     */
    private fun awaitBitmap(view: ImageView): BitmapDrawable {
        val deadline = System.currentTimeMillis() + 5000
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return view.drawable as BitmapDrawable
    }

    @Test
    fun imagesDecodeOffMainCacheAndDropStaleLoads() {
        val context = RuntimeEnvironment.getApplication()
        val loader = ImageLoader(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        val view = ImageView(context)
        // The stale 8 px load starts first, and the fresh 16 px load then replaces it for the same
        // view.
        loader.load(view, image("stale", 8), 100, 90)
        val freshFile = image("fresh", 16)
        loader.load(view, freshFile, 100, 0)
        // load returns before decoding, so the view is still empty here.
        assertNull(view.drawable)
        val fresh = awaitBitmap(view).bitmap
        assertEquals(16, fresh.width)
        // After the stale load has had time to finish, the view still holds the fresh bitmap,
        // because the older request for the view is dropped.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(fresh, (view.drawable as BitmapDrawable).bitmap)

        val other = ImageView(context)
        // A file that was already decoded is served from the cache at once as the same Bitmap
        // instance, with no wait.
        loader.load(other, freshFile, 100, 0)
        assertSame(fresh, (other.drawable as BitmapDrawable).bitmap)
        val third = ImageView(context)
        loader.load(third, image("other", 32), 100, 0)
        assertEquals(32, awaitBitmap(third).bitmap.width)
    }
}
