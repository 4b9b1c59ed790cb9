/*
 * One static entry point to Data's internal byte encoding.
 */
package app.serial

import androidx.work.Data

/** Writes work data in WorkManager's stored form. */
object DataSerializer {
    @JvmStatic
    fun toByteArray(data: Data): ByteArray = Data.toByteArrayInternal(data)
}
