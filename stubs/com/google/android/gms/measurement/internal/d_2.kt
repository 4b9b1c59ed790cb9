// Stands in for the measurement service d_2 (shortened name): e0() gives its flag configuration.
package com.google.android.gms.measurement.internal

import app.util.MeasurementFlags

class d_2 {
    private val config = Config()

    fun e0(): Config = config

    @JvmField var lastUploadError: String? = null

    /** Records a failed upload. */
    fun B(error: String?, code: Int, e: java.io.IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) { lastUploadError = error ?: e?.toString() }

    /** Flag values set per name in [values]; a flag without one gives its default. */
    class Config {
        @JvmField
        val values = HashMap<String, Any>()

        /**
         * appId is ignored, so one value per flag name holds for every app, unlike the measurement
         * service, which can look up a value per app.
         */
        fun isEnabled(appId: String?, flag: MeasurementFlags.Flag<Boolean>): Boolean = flag.get(values[flag.name] as Boolean?)

        fun getIntValue(appId: String?, flag: MeasurementFlags.Flag<Int>): Int = flag.get(values[flag.name] as Int?)
    }
}
