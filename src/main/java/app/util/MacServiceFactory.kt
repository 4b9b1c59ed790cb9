/*
 * Serves several unrelated interfaces from one class: it creates javax.crypto.Mac engines, builds
 * PlatformOpenHelper instances from a configuration object, and returns a value chosen by kind
 * from zza. The five shared instances FACTORY_0 to FACTORY_4 each reach a different zza branch.
 * The companion also checks whether a session slot is taken and turns a few HTML tags into
 * replacement text.
 */
package app.util

import android.content.Context

import androidx.constraintlayout.widget.w_2
import androidx.glance.appwidget.UnmanagedSessionReceiver

import app.html.HtmlTag
import app.platformdb.PlatformOpenHelper
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperFactory
import app.supply.ValueSource

import com.google.android.gms.internal.measurement.zzaht
import com.google.android.gms.internal.measurement.zzaif
import com.google.android.gms.internal.measurement.zzail
import com.google.android.gms.internal.measurement.zzair
import com.google.android.gms.internal.measurement.zzaja
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.internal.a_2
import com.google.crypto.tink.shaded.protobuf.z_2

import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.Mac

class MacServiceFactory(@JvmField val kind: Int) : CryptoEngineProvider, z_2, ValueSource, OpenHelperFactory, OnFailureListener {

    /**
     * With a null provider the installed provider list picks the implementation; otherwise only
     * the given provider is asked. An unsupported algorithm ends in NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createEngine(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return Mac.getInstance(algorithm)
        }
        return Mac.getInstance(algorithm, provider)
    }

    /**
     * Copies the configuration into the helper by cast: d is the name (null allowed), e the
     * callback, c the context, and a and b the two flags. A field of another type throws
     * ClassCastException.
     */
    override fun create(configuration: a_2): OpenHelper {
        val name = configuration.d as String?
        val callback = configuration.e as w_2
        val context = configuration.c as Context
        val noBackup = configuration.a
        val allowDataLoss = configuration.b
        return PlatformOpenHelper(context, name, callback, noBackup, allowDataLoss)
    }

    override fun onFailure(error: Exception) {}

    /**
     * Kinds 0 to 3 read MeasurementFlags.allFlags before fetching their value. Any other kind,
     * negative ones included, falls to the last branch, which skips that read.
     */
    override fun zza(): Any {
        when (kind) {
            0 -> {
                // Reading the flag list makes sure the flag definitions are initialized
                MeasurementFlags.allFlags
                return zzaja.zzb()
            }
            1 -> {
                MeasurementFlags.allFlags
                return zzair.zzb()
            }
            2 -> {
                MeasurementFlags.allFlags
                return zzaif.zzg()
            }
            3 -> {
                MeasurementFlags.allFlags
                return zzail.zzb()
            }
            else -> {
                return zzaht.zzb()
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY_0: MacServiceFactory = MacServiceFactory(0)

        @JvmField
        val FACTORY_1: MacServiceFactory = MacServiceFactory(1)

        @JvmField
        val FACTORY_2: MacServiceFactory = MacServiceFactory(2)

        @JvmField
        val FACTORY_3: MacServiceFactory = MacServiceFactory(3)

        @JvmField
        val FACTORY_4: MacServiceFactory = MacServiceFactory(4)

        /**
         * Throws [ClassCastException] when a session is already registered for [slot].
         */
        @JvmStatic
        fun assertSlotFree(slot: Int) {
            // The lookup of slot in b runs while holding the lock on UnmanagedSessionReceiver.a; a
            // free slot returns normally.
            synchronized(UnmanagedSessionReceiver.a) {
                if (UnmanagedSessionReceiver.b.get(slot) != null) {
                    throw ClassCastException()
                }
            }
        }

        @JvmStatic
        fun tagToText(tag: HtmlTag): String? {
            // A null tag name falls to the else branch. An img whose alt is missing or empty
            // becomes U+FFFC, the object replacement character: alt "logo" yields "logo", while
            // alt "" yields U+FFFC. An iframe becomes a no-break space.
            return when (tag.tagName as String?) {
                "br" -> "\n"
                "img" -> (tag.attributes()["alt"] as String?).let { if (it != null && it.length != 0) it else "\uFFFC" }
                "iframe" -> "\u00A0"
                else -> null // Ignore other tags
            }
        }
    }
}
