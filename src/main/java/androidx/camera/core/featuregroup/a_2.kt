/*
 * Packs many unrelated deferred tasks into one Function0. The constructor captures a target object
 * and an action code. Each invoke casts the target to the type that code expects and runs that
 * code's task. The same instance can be invoked repeatedly, and each call repeats its task. A
 * target of the wrong type for its code fails with a ClassCastException. Codes outside 0 to 14
 * fall to the last branch, which needs an Activity.
 */
package androidx.camera.core.featuregroup

import aa.o_2

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.ImageFormat
import android.hardware.camera2.CameraManager
import android.os.Build

import androidx.appcompat.app.c0_2
import androidx.work.impl.w

import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler

import dev.steenbakker.mobile_scanner.c_2

import g.a0_2
import g.y_2

import java.io.File

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

import m5.g_2
import m5.j_2

import o5.d_2

import u5.b_2

import vd.h_2

import xd.s0_2

// Runs one of several actions on the captured object [b]; [a] selects which one.
class a_2(target: Any?, action: Int) : Function0<Any?> {
    /**
     * Action code, read on every invoke and fixed at construction.
     */
    @JvmField
    val a: Int = action

    /**
     * Typed Any?, so each branch casts it itself; every cast is to a non-null type, so a null
     * target makes any branch throw.
     */
    @JvmField
    val b: Any? = target

    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): Any? {
        // The when is used as an expression, so invoke returns the selected branch's last value;
        // branches that end in Unit give the caller Unit instead of any result of the calls before
        // it.
        return run {
            when (a) {
            0 ->
                GroupableFeature.a(b as GroupableFeature)
            1 ->
                MethodCallHandler.a(b as MethodCallHandler)
            2 ->
                y_2(b as a0_2)
            3 ->
                (b as c0_2).open(":memory:")
            4 ->
                (b as Array<Any?>).iterator()
            5 ->
                {
                    b_2.a(b as j_2)
                    Unit
                }

            6 ->
                {
                    val workManager = b as androidx.work.impl.b_2
                    d_2.f
                    val context = workManager.e
                    // Cancel every job this app has scheduled before rescheduling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        o5.a_2.b(context).cancelAll()
                    }
                    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                    val jobs = d_2.b(context, jobScheduler)
                    // A null or empty job list skips cancellation; otherwise each job is cancelled
                    // by its id through d_2.a.
                    if (jobs != null && !jobs.isEmpty()) {
                        for (info in jobs) {
                            d_2.a(jobScheduler, (info as JobInfo).id)
                        }
                    }
                    val database = workManager.g
                    val workSpecDao = database.w()
                    val query = com.google.firebase.sessions.d_2(22)
                    (androidx.room.util.a_2.b(workSpecDao.a, false, true, query) as Number).toInt()
                    g_2.b(workManager.f, database, workManager.i)
                    Unit
                }
            7 ->
                {
                    val config: o_2 = b as o_2
                    val activity = config.b as Activity?
                    (activity ?: config.a as Context).packageName + ".flutter.share_provider"
                }
            8 ->
                {
                    (b as c_2).a.getSystemService(
                        Context.CAMERA_SERVICE
                    ) as CameraManager
                }
            9 ->
                {
                    val configuration = b as p4.d_2
                    val openHelper: SQLiteOpenHelper
                    // A named database may be kept in the no-backup directory.
                    if (configuration.b != null && configuration.d) {
                        // Here b is the file name, so the helper receives an absolute path inside
                        // the no-backup directory; in the other branch b is passed through
                        // unchanged, even when null.
                        val file: File = File(
                            configuration.a.getNoBackupFilesDir(),
                            configuration.b
                        )
                        openHelper = androidx.sqlite.db.framework.a_2(configuration.a, file.getAbsolutePath(), oa.b_2(), configuration.c, configuration.e)
                    } else {
                        openHelper = androidx.sqlite.db.framework.a_2(configuration.a, configuration.b, oa.b_2(), configuration.c, configuration.e)
                    }
                    // Write-ahead logging follows flag g and is set before the helper is returned
                    // to the caller.
                    openHelper.setWriteAheadLoggingEnabled(configuration.g)
                    openHelper
                }
            10 ->
                {
                    (b as Function0<*>).invoke()
                    Unit
                }
            11 ->
                {
                    val serializer = b as PolymorphicSerializer<*>
                    // The descriptor's elements are added by ae.d_2 with code 14; vd.b_2 then
                    // combines the descriptor with the serializer's base class to form the result.
                    val serialDescriptor = buildSerialDescriptor(
                            "kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN
                        ) {
                            ae.d_2(serializer, 14)(this)
                        }
                    vd.b_2(serialDescriptor, serializer.baseClass)
                }

            // Resolutions are looked up for ImageFormat.PRIVATE only.
            12 ->
                (b as u0.a_2).a.getSupportedResolutions(ImageFormat.PRIVATE)
            13 ->
                {
                    val descriptor = b as h_2
                    s0_2.e(descriptor, descriptor.k)
                }
            14 ->
                {
                    // Builds an OBJECT-kind descriptor named kotlin.Unit whose contents come from
                    // ae.d_2 with code 17, applied to the target.
                    buildSerialDescriptor(
                            "kotlin.Unit", StructureKind.OBJECT
                        ) {
                            ae.d_2(b as td.a_2, 17)(this)
                        }
                }

            else ->
                {
                    val activity = b as Activity
                    val launchIntent: Intent? = activity.packageManager
                        .getLaunchIntentForPackage(activity.packageName)
                    // The launch intent is null when the package declares no launcher activity;
                    // then nothing is started.
                    if (launchIntent != null) {
                        launchIntent.setPackage(null)
                    }
                    if (launchIntent != null) {
                        // setFlags replaces every flag the launch intent carried with
                        // FLAG_ACTIVITY_CLEAR_TOP, so if the launcher activity is already running
                        // in the task, the activities above it are finished.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(launchIntent)
                    }
                    Unit
                }
            }
        }
    }
}
