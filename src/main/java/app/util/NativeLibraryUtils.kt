/*
 * Gathers helpers for native libraries and work records: it locates a library file inside the
 * app's APKs, lists which ABI folders hold a library, binds a work record to a SQL statement, and
 * closes streams without surfacing IOException. getApkPaths feeds both APK searches, with the base
 * APK first and the split APKs after it. An instance also creates Signature or KeyAgreement
 * engines depending on kind, and passes camcorder profile queries straight to CamcorderProfile. It
 * also builds a display-mode bundle and returns a kind-selected value from zza.
 */
package app.util

import android.content.Context
import android.media.CamcorderProfile
import android.os.Bundle

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OutOfQuotaPolicy

import app.browser.DisplayModeSpec
import app.camera.ProfileSource
import app.convert.WorkTypeConverters
import app.db.SqlStatement
import app.nativeload.LibraryLocation
import app.serial.DataSerializer
import app.supply.ValueSource
import app.support.Reporter
import app.workmodel.WorkRecord

import com.google.android.gms.internal.measurement.zzags
import com.google.android.gms.internal.measurement.zzagv
import com.google.android.gms.internal.measurement.zzaif
import com.google.android.gms.internal.measurement.zzaio
import com.google.android.gms.internal.measurement.zzaix
import com.google.crypto.tink.shaded.protobuf.z_2

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.HashSet
import java.util.regex.Pattern
import java.util.zip.ZipFile

import javax.crypto.KeyAgreement

/**
 * Utilities related to native libraries.
 */
class NativeLibraryUtils(@JvmField val kind: Int) : CryptoEngineProvider, z_2, ValueSource, ProfileSource, DisplayModeSpec {

    /**
     * Kind 7 gives a KeyAgreement and every other kind gives a Signature, so FACTORY_0 to
     * FACTORY_4 all produce Signature engines. A null provider leaves the choice to the installed
     * provider list.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createEngine(algorithm: String, provider: Provider?): Any {
        return when (kind) {
            7 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * The bundle holds only the id key, set to 0, and no other entries.
     */
    override fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("androidx.browser.trusted.displaymode.KEY_ID", 0)
        return bundle
    }

    /**
     * Kinds 0 and 3 convert their result to Int. Kinds 0 to 3 read MeasurementFlags.allFlags
     * first, and any other kind takes the last branch without that read.
     */
    override fun zza(): Any {
        when (kind) {
            0 -> {
                // Reading the flag list makes sure the flag definitions are initialized
                MeasurementFlags.allFlags
                return zzagv.zza().toInt()
            }
            1 -> {
                MeasurementFlags.allFlags
                return zzaix.zza()
            }
            2 -> {
                MeasurementFlags.allFlags
                return zzaif.zzd()
            }
            3 -> {
                MeasurementFlags.allFlags
                return zzags.zzap().toInt()
            }
            else -> {
                return zzaio.zza()
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY_0: NativeLibraryUtils = NativeLibraryUtils(0)

        @JvmField
        val FACTORY_1: NativeLibraryUtils = NativeLibraryUtils(1)

        @JvmField
        val FACTORY_2: NativeLibraryUtils = NativeLibraryUtils(2)

        @JvmField
        val FACTORY_3: NativeLibraryUtils = NativeLibraryUtils(3)

        @JvmField
        val FACTORY_4: NativeLibraryUtils = NativeLibraryUtils(4)

        /**
         * Binds the columns of a work record to the given insert statement.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun bindWorkSpec(statement: SqlStatement, entity: Any) {
            // An entity that is not a WorkRecord throws ClassCastException before anything is
            // bound.
            val spec = entity as WorkRecord
            val id = spec.id
            // Placeholders 1 to 33 follow the column order, and 34 takes the id a second time.
            // bindBlob takes the value first and the index second, unlike the other bind calls.
            statement.bindText(1, id)
            statement.bindLong(2, WorkTypeConverters.stateToInt(spec.state).toLong())
            statement.bindText(3, spec.workerClassName)
            statement.bindText(4, spec.inputMergerClassName)
            // Makes sure the work data class is initialized
            Data.EMPTY
            statement.bindBlob(DataSerializer.toByteArray(spec.input), 5)
            statement.bindBlob(DataSerializer.toByteArray(spec.output), 6)
            statement.bindLong(7, spec.initialDelay.toLong())
            statement.bindLong(8, spec.intervalDuration.toLong())
            statement.bindLong(9, spec.flexDuration.toLong())
            statement.bindLong(10, spec.runAttemptCount.toLong())
            // The when is exhaustive and maps EXPONENTIAL to 0 and LINEAR to 1. A new enum value
            // would stop compilation rather than bind a wrong number.
            val backoffValue = when (spec.backoffPolicy) {
                BackoffPolicy.EXPONENTIAL -> 0
                BackoffPolicy.LINEAR -> 1
            }
            statement.bindLong(11, backoffValue.toLong())
            statement.bindLong(12, spec.backoffDelayDuration.toLong())
            statement.bindLong(13, spec.lastEnqueueTime.toLong())
            statement.bindLong(14, spec.minimumRetentionDuration.toLong())
            statement.bindLong(15, spec.scheduleRequestedAt.toLong())
            // Booleans are stored as 1 for true and 0 for false, here and for the constraint flags
            // below.
            statement.bindLong(16, if (spec.expedited) 1L else 0L)
            val outOfQuotaValue = when (spec.outOfQuotaPolicy) {
                OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST -> 0
                OutOfQuotaPolicy.DROP_WORK_REQUEST -> 1
            }
            statement.bindLong(17, outOfQuotaValue.toLong())
            statement.bindLong(18, spec.periodCount.toLong())
            statement.bindLong(19, spec.generation.toLong())
            statement.bindLong(20, spec.nextScheduleOverride.toLong())
            statement.bindLong(21, spec.overrideGeneration.toLong())
            statement.bindLong(22, spec.stopReason.toLong())
            val traceTag = spec.traceTag
            // A missing trace tag is stored as SQL NULL rather than as text.
            if (traceTag == null) {
                statement.bindNull(23)
            } else {
                statement.bindText(23, traceTag)
            }
            val backoffOnInterruption = spec.backoffOnInterruption
            // Keeps three states: null becomes SQL NULL, true becomes 1 and false becomes 0, so an
            // unset value stays distinct from false.
            val interruptionValue: Int? = if (backoffOnInterruption != null) {
                if (backoffOnInterruption) 1 else 0
            } else {
                null
            }
            if (interruptionValue == null) {
                statement.bindNull(24)
            } else {
                statement.bindLong(24, interruptionValue.toLong())
            }
            val constraints = spec.constraints
            statement.bindLong(25, WorkTypeConverters.networkTypeToInt(constraints.requiredNetworkType).toLong())
            statement.bindBlob(WorkTypeConverters.networkRequestToBytes(constraints.networkRequest), 26)
            statement.bindLong(27, if (constraints.requiresCharging) 1L else 0L)
            statement.bindLong(28, if (constraints.requiresDeviceIdle) 1L else 0L)
            statement.bindLong(29, if (constraints.requiresBatteryNotLow) 1L else 0L)
            statement.bindLong(30, if (constraints.requiresStorageNotLow) 1L else 0L)
            statement.bindLong(31, constraints.triggerUpdateDelay.toLong())
            statement.bindLong(32, constraints.triggerMaxDelay.toLong())
            statement.bindBlob(WorkTypeConverters.triggersToBytes(constraints.contentTriggers), 33)
            statement.bindText(34, id)
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Only IOException is swallowed. A null closeable does nothing, and other exceptions
            // still reach the caller.
            try {
                closeable?.close()
            } catch (ignore: IOException) {
                // Ignore
            }
        }

        @JvmStatic
        fun findNativeLibrary(context: Context, supportedAbis: Array<String?>, libraryName: String?, logger: Reporter): LibraryLocation? {
            // APKs are searched in getApkPaths order, so the base APK wins over a split that holds
            // the same entry.
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                var zipFile: ZipFile? = null
                // Opening the APK is retried a few times before it is skipped.
                for (tries in 0..4) {
                    try {
                        // At most five attempts are made and the first success breaks out; five
                        // failures leave zipFile null, so the APK is skipped.
                        zipFile =
                            ZipFile(File(apkPath!!), ZipFile.OPEN_READ)
                        break
                    } catch (ignored: IOException) {
                        // Do Nothing
                    }
                }
                if (zipFile == null) {
                    continue
                }
                for (i in 0..4) {
                    // ABIs are tried in the order given, so the first listed ABI that has the
                    // entry is chosen. For abis arm64-v8a then armeabi-v7a and libraryName
                    // libfoo.so, lib/arm64-v8a/libfoo.so is checked first.
                    for (abi in supportedAbis) {
                        val entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName
                        logger.debug("Looking for %s in APK %s...", entryName, apkPath)
                        val entry = zipFile.getEntry(entryName)
                        if (entry != null) {
                            // The zip stays open inside the returned location, so closing it falls
                            // to whoever receives the location.
                            val location = LibraryLocation(13, false)
                            location.zipFile = zipFile
                            location.entry = entry
                            return location
                        }
                    }
                }
                // Reached only when no ABI matched in this APK; the file is closed before the next
                // APK is tried.
                try {
                    zipFile.close()
                } catch (ignored: IOException) {
                    // Ignore
                }
            }
            // Null means that no APK could be opened or that none held the library under any
            // listed ABI.
            return null
        }

        @JvmStatic
        fun listAbiDirs(context: Context, libraryName: String): Array<String?> {
            val apkPaths = getApkPaths(context)
            // The group captures the single path segment between lib and the library name. For
            // libraryName libfoo.so, the entry lib/x86_64/libfoo.so yields x86_64.
            val pattern = Pattern.compile(
                "lib" + File.separatorChar +
                        "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryName
            )
            val abiDirs: MutableSet<String?> = HashSet()
            for (apkPath in apkPaths) {
                val zipFile: ZipFile
                // An APK that cannot be opened is skipped without an error, so the result may
                // cover only some of the APKs.
                zipFile = try {
                    ZipFile(File(apkPath!!), ZipFile.OPEN_READ)
                } catch (ignored: IOException) {
                    // Skip through.
                    continue
                }
                // use closes the zip even when reading the entries throws.
                zipFile.use { zip ->
                    val entries = zip.entries()
                    while (entries.hasMoreElements()) {
                        val matcher = pattern.matcher(entries.nextElement().name)
                        if (matcher.matches()) {
                            abiDirs.add(matcher.group(1))
                        }
                    }
                }
            }
            // The set removes duplicates across APKs, and HashSet gives the result no fixed order.
            return abiDirs.toTypedArray<String?>()
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String?> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            // With no splits, the result is a one-element array holding only sourceDir.
            if (splitSourceDirs == null || splitSourceDirs.isEmpty()) {
                return arrayOf<String?>(applicationInfo.sourceDir)
            }
            // With two splits the array has three slots: sourceDir at index 0 and the splits at 1
            // and 2, in their original order.
            val apkPaths = arrayOfNulls<String>(1 + splitSourceDirs.size)
            apkPaths[0] = applicationInfo.sourceDir
            System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.size)
            return apkPaths
        }
    }
}
