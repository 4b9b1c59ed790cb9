/*
 * Tests several small helpers. JCA engine factories create Mac, KeyPairGenerator, KeyAgreement and
 * Signature instances with or without an explicit provider, and a work record is bound into a real
 * 34-placeholder SQLite update. Native libraries are searched for across base and split APKs in
 * ABI preference order. The remaining checks cover HTML tags converted to text, a slot check and a
 * credential request bundle built from JSON.
 */
package app.util

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.constraintlayout.widget.w_2
import androidx.glance.appwidget.UnmanagedSessionReceiver
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import app.db.SqlStatement
import app.html.HtmlTag
import app.support.Reporter
import app.workmodel.WorkRecord
import com.google.android.material.internal.a_2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Security
import java.security.Signature
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.KeyAgreement
import javax.crypto.Mac

@RunWith(RobolectricTestRunner::class)
class LibraryFactoriesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun enginesComeFromJcaWithOrWithoutAProvider() {
        val sunJce = Security.getProvider("SunJCE")
        // A null provider uses the default JCA lookup. With a provider given, the engine comes
        // from that provider.
        assertEquals("HmacSHA256", (MacServiceFactory.FACTORY_0.createEngine("HmacSHA256", null) as Mac).algorithm)
        assertSame(sunJce, (MacServiceFactory.FACTORY_1.createEngine("HmacSHA256", sunJce) as Mac).provider)
        assertEquals("EC", (TypedFactory.FACTORY_0.createEngine("EC", null) as KeyPairGenerator).algorithm)
        // SunJCE offers no EC key pair generator, so asking that provider for one throws
        // NoSuchAlgorithmException.
        assertThrows(NoSuchAlgorithmException::class.java) { TypedFactory.FACTORY_0.createEngine("EC", sunJce) }
        assertEquals("ECDH", (NativeLibraryUtils(7).createEngine("ECDH", null) as KeyAgreement).algorithm)
        assertEquals("SHA256withECDSA", (NativeLibraryUtils.FACTORY_0.createEngine("SHA256withECDSA", null) as Signature).algorithm)
    }

    @Test
    fun workSpecColumnsAreBoundIntoARealStatement() {
        // The table has 33 columns, one for each value bindWorkSpec sets. The update adds a 34th
        // placeholder for the WHERE key.
        val columns = (1..33).joinToString(",") { "c$it" }
        val callback = object : w_2(1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE w($columns)")
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // Opens a real SQLite database whose onCreate builds table w.
        val db = MacServiceFactory.FACTORY_0.create(a_2(app, null, callback, false, false)).getDatabase()
        db.execSQL("INSERT INTO w(c1) VALUES('w1')")
        val spec = WorkRecord("w1", "app.Worker").apply {
            state = WorkInfo.State.RUNNING
            input = Data.Builder().putString("k", "v").build()
            backoffPolicy = BackoffPolicy.LINEAR
            outOfQuotaPolicy = OutOfQuotaPolicy.DROP_WORK_REQUEST
            expedited = true
            backoffOnInterruption = null
            stopReason = 7
            constraints.requiresCharging = true
            constraints.triggerMaxDelay = 99
        }
        val update = db.compileStatement("UPDATE w SET " + (1..33).joinToString(",") { "c$it=?" } + " WHERE c1=?")
        NativeLibraryUtils.bindWorkSpec(SqlStatement(update), spec)
        // Exactly one row changes, which shows that the 34th placeholder was bound to the record
        // id.
        assertEquals(1, update.executeUpdateDelete())
        // Columns are read by zero-based index. Enum fields come back as integers, so state
        // RUNNING reads as 1, while stopReason 7 and triggerMaxDelay 99 appear unchanged.
        db.rawQuery("SELECT * FROM w", null).use { row ->
            row.moveToFirst()
            assertEquals("w1", row.getString(0))
            assertEquals(1, row.getInt(1))
            assertEquals("app.Worker", row.getString(2))
            assertArrayEquals(Data.toByteArrayInternal(spec.input), row.getBlob(4))
            assertEquals(1, row.getInt(10))
            assertEquals(1, row.getInt(15))
            assertEquals(1, row.getInt(16))
            assertEquals(7, row.getInt(21))
            // The null backoffOnInterruption leaves these columns null rather than filling in a
            // default.
            assertNull(row.getString(22))
            assertNull(row.getString(23))
            assertEquals(1, row.getInt(26))
            assertEquals(99, row.getInt(31))
        }
    }

    /**
     * Writes a zip holding one empty lib/<abi>/libfoo.so entry per ABI given.
     */
    private fun apk(vararg abis: String) = Files.createTempFile("apk", ".zip").toFile().also { file ->
        ZipOutputStream(file.outputStream()).use { zip -> abis.forEach { zip.putNextEntry(ZipEntry("lib/$it/libfoo.so")); zip.closeEntry() } }
    }

    @Test
    fun nativeLibraryIsFoundInTheApksInAbiOrder() {
        // The base APK holds x86_64 and arm64-v8a, and the split holds armeabi-v7a.
        app.applicationInfo.sourceDir = apk("x86_64", "arm64-v8a").path
        app.applicationInfo.splitSourceDirs = arrayOf(apk("armeabi-v7a").path)
        val looked = mutableListOf<Any?>()
        val logger = object : Reporter() {
            override fun debug(format: String, vararg args: Any?) { looked += args[0] }
        }
        // ABIs are tried in the given order. armeabi-v7a is looked up first and is missing from
        // the base APK, then arm64-v8a is found, so x86_64 is never tried.
        val found = NativeLibraryUtils.findNativeLibrary(app, arrayOf("armeabi-v7a", "arm64-v8a", "x86_64"), "libfoo.so", logger)!!
        assertEquals("lib/arm64-v8a/libfoo.so", found.entry!!.name)
        assertEquals(listOf("lib/armeabi-v7a/libfoo.so", "lib/arm64-v8a/libfoo.so"), looked)
        // The caller owns the returned zip file and must close it.
        found.zipFile!!.close()
        // When only armeabi-v7a is asked for, the search goes on to the split APK and finds it
        // there.
        val split = NativeLibraryUtils.findNativeLibrary(app, arrayOf("armeabi-v7a"), "libfoo.so", logger)!!
        assertEquals("lib/armeabi-v7a/libfoo.so", split.entry!!.name)
        split.zipFile!!.close()
        // An ABI found in no APK gives null.
        assertNull(NativeLibraryUtils.findNativeLibrary(app, arrayOf("mips"), "libfoo.so", logger))
        // listAbiDirs collects ABI names from both the base and the split APK.
        assertEquals(setOf("x86_64", "arm64-v8a", "armeabi-v7a"), NativeLibraryUtils.listAbiDirs(app, "libfoo.so").toSet())
    }

    @Test
    fun tagTextSlotCheckAndCredentialRequest() {
        // An img tag yields its alt text, an empty alt yields the object replacement character,
        // and a tag other than img yields null.
        assertEquals("logo", MacServiceFactory.tagToText(HtmlTag("img", mapOf("alt" to "logo"))))
        assertEquals("\uFFFC", MacServiceFactory.tagToText(HtmlTag("img", mapOf("alt" to ""))))
        assertNull(MacServiceFactory.tagToText(HtmlTag("p", emptyMap())))
        UnmanagedSessionReceiver.b[3] = Any()
        // With slot 3 holding a plain object, assertSlotFree(3) throws ClassCastException. Slot 4
        // is empty and passes.
        assertThrows(ClassCastException::class.java) { MacServiceFactory.assertSlotFree(3) }
        MacServiceFactory.assertSlotFree(4)
        val bundle = Bundle()
        // Malformed JSON is rejected with IllegalArgumentException. Valid JSON gives kind 11 and
        // is stored unchanged under the request JSON bundle key.
        assertThrows(IllegalArgumentException::class.java) { TypedFactory("{oops", bundle) }
        assertEquals(11, TypedFactory("{\"a\":1}", bundle).kind)
        assertEquals("{\"a\":1}", bundle.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON"))
    }
}
