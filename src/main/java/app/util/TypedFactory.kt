/*
 * Serves several interfaces from one class keyed by kind: it creates KeyPairGenerator engines,
 * leaves its four encoder callbacks empty, and returns a kind-selected value from zza. A secondary
 * constructor with kind 11 checks a credential request JSON string and stores it in a caller's
 * bundle. Another, with kind 12, takes a context and a touch listener.
 */
package app.util

import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration

import androidx.camera.video.internal.encoder.EncodeException

import app.core.TouchListener
import app.encoder.EncodedItem
import app.encoder.EncoderListener
import app.gesture.GestureCallback
import app.media.MediaSnapshot
import app.supply.ValueSource

import com.google.android.gms.internal.measurement.zzahk
import com.google.android.gms.internal.measurement.zzaht
import com.google.android.gms.internal.measurement.zzahw
import com.google.android.gms.internal.measurement.zzaif
import com.google.crypto.tink.shaded.protobuf.z_2

import android.os.Bundle

import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider

import org.json.JSONObject

/**
 * kind is a var, so the zza branch can change after construction.
 */
class TypedFactory(@JvmField var kind: Int) : CryptoEngineProvider, z_2, ValueSource, EncoderListener {

    constructor(context: Context, listener: TouchListener) : this(12) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, GestureCallback(this))
    }

    /**
     * Validation finishes before the bundle is touched, so a rejected request leaves
     * candidateQueryData unchanged.
     */
    constructor(requestJson: String, candidateQueryData: Bundle) : this(11) {
        // The request must be non-empty, parseable JSON
        var valid = requestJson.length != 0
        if (valid) {
            try {
                // JSONObject accepts only object text: "{}" passes, while "abc" or an array such
                // as "[1]" throws and marks the request invalid.
                JSONObject(requestJson)
            } catch (e: Exception) {
                valid = false
            }
        }
        if (!valid) {
            throw IllegalArgumentException("requestJson must not be empty, and must be a valid JSON")
        }
        candidateQueryData.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", requestJson)
    }

    /**
     * A null provider lets the installed provider list choose; an unknown algorithm throws
     * NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createEngine(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm)
        }
        return KeyPairGenerator.getInstance(algorithm, provider)
    }

    override fun onSetup(mediaSnapshot: MediaSnapshot) {}

    override fun onError(exception: EncodeException) {}

    override fun onSessionChange(mediaItem: EncodedItem) {}

    override fun onTerminate() {}

    /**
     * Kinds 0 to 3 read MeasurementFlags.allFlags before their value. Other kinds, including 11
     * and 12 from the secondary constructors, take the last branch.
     */
    override fun zza(): Any {
        when (kind) {
            0 -> {
                // Reading the flag list makes sure the flag definitions are initialized
                MeasurementFlags.allFlags
                return zzahw.zza()
            }
            1 -> {
                MeasurementFlags.allFlags
                return zzahk.zzc()
            }
            2 -> {
                MeasurementFlags.allFlags
                return zzaif.zzb()
            }
            3 -> {
                MeasurementFlags.allFlags
                return zzaif.zzc()
            }
            else -> {
                return zzaht.zza()
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY_0: TypedFactory = TypedFactory(0)

        @JvmField
        val FACTORY_1: TypedFactory = TypedFactory(1)

        @JvmField
        val FACTORY_2: TypedFactory = TypedFactory(2)

        @JvmField
        val FACTORY_3: TypedFactory = TypedFactory(3)

        @JvmField
        val FACTORY_4: TypedFactory = TypedFactory(4)
    }
}
