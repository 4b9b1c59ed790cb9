/*
 * Implements many single-method callback interfaces in one class; a delegate object and an integer
 * kind, both fixed at construction, decide what each callback does. Methods shared by several
 * interfaces (onMessage, onComplete, attachCompleter, onSuccess, execute) branch on kind and cast
 * delegate to the type that branch expects, so a kind paired with the wrong delegate type fails
 * with ClassCastException only when the callback fires. The other methods ignore kind and assume
 * one delegate type. Work ranges from a gzip JSON HTTP POST (postPayload) and SQLite transactions
 * (execute) to forwarding camera images, surfaces and future completers to the delegate. The only
 * state shared across instances is the file-level executor.
 */
package app.dispatch

import android.content.ClipData
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ContentInfoCompat

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.crypto.tink.shaded.protobuf.d_2
import com.google.firebase.encoders.EncodingException

import app.dispatch.i_2

import i2.h2_2
import i2.x0_2
import i2.x_2

import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.util.ViewUtils
import io.flutter.view.TextureRegistry

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import v0.m_2

import w6.n_2
import w6.v_2

import y.a0_2
import y.c0_2
import y.f0

/**
 * Created once when the file's class loads and shared by every instance; its tasks run one at a
 * time, in submission order.
 */
private val surfaceResultExecutor = Executors.newSingleThreadExecutor()

/** Shared implementation of many single-method callbacks; [kind] selects the behaviour. */
class CallbackDispatcher : f7.a_2<Any?>, ImageReaderProxy.OnImageAvailableListener,
    KeyEventChannel.EventResponseHandler, BasicMessageChannel.MessageHandler<Any?>, OnCompleteListener<Any?>,
    AsyncFunction<Any?, Any?>, x_2, CallbackToFutureAdapter.Resolver<Any?>, Preview.SurfaceProvider,
    OnSuccessListener<Any?>, OnFailureListener, s.a_2<Any?, Any?>, ViewUtils.ViewVisitor {
    // Every callback casts this to the type its branch needs, so its runtime type must match the
    // kind chosen at construction.
    val delegate: Any?
    val kind: Int

    // the second argument is not used
    constructor(kind: Int, ignored: Any?, complete: Any?) {
        // The third argument becomes the delegate, so this form builds the same object as the
        // two-argument constructor with its arguments reordered.
        this.kind = kind
        this.delegate = complete
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /** Posts the gzip-compressed JSON request and maps the HTTP result to a response. */
    @Throws(IOException::class)
    fun postPayload(httpContext: k1.c_2): d_2 {
        // The delegate must be the backend: its g field supplies the read timeout and its a field
        // the encoder that writes the request body.
        val cctTransportBackend = delegate as v6.b_2
        val loggable = Log.isLoggable(he.b_2.S("CctTransportBackend"), Log.INFO)
        // httpContext must carry the target URL in b, the request body in c and an optional key
        // string in d; any other types fail these casts.
        val httpUrl = httpContext.b as URL

        if (loggable) {
            // the message is formatted but not logged
            String.format("Making request to: %s", httpUrl)
        }
        val httpConnection = httpUrl.openConnection() as HttpURLConnection
        val readTimeoutMs = cctTransportBackend.g
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpConnection.connectTimeout = 30_000
        httpConnection.readTimeout = readTimeoutMs
        httpConnection.doOutput = true
        // Redirects are not followed, so a 3xx status reaches the checks below and its Location is
        // handed back to the caller.
        httpConnection.instanceFollowRedirects = false
        httpConnection.requestMethod = "POST"
        httpConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.3.0"))
        httpConnection.setRequestProperty("Content-Encoding", "gzip")
        httpConnection.setRequestProperty("Content-Type", "application/json")
        httpConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is sent only when d is non-null; a null key means the request goes out
        // without it.
        val apiKeyString = httpContext.d as String?
        if (apiKeyString != null) {
            httpConnection.setRequestProperty("X-Goog-Api-Key", apiKeyString)
        }

        // Writing the body opens the connection, so connect failures surface here. Closing the
        // gzip stream first writes the compressed trailer, and only then is the connection stream
        // closed.
        try {
            httpConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    cctTransportBackend.a.encode(httpContext.c as n_2, BufferedWriter(OutputStreamWriter(gzipStream)))
                }
            }
        } catch (e: ConnectException) {
            // Connection failures and unknown hosts both map to status 500 with no redirect and 0
            // in the third field.
            he.b_2.S("CctTransportBackend")
            return d_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (e: UnknownHostException) {
            he.b_2.S("CctTransportBackend")
            return d_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (e: EncodingException) {
            // Encoding failures and any other I/O error while sending map to status 400.
            he.b_2.S("CctTransportBackend")
            return d_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        } catch (e: IOException) {
            he.b_2.S("CctTransportBackend")
            return d_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        }

        // Reading responseCode blocks until the response status line arrives or the read timeout
        // expires.
        val status = httpConnection.responseCode
        if (Log.isLoggable(he.b_2.S("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", status)
        }
        he.b_2.J("CctTransportBackend", "Content-Type: %s", httpConnection.getHeaderField("Content-Type"))
        he.b_2.J("CctTransportBackend", "Content-Encoding: %s", httpConnection.getHeaderField("Content-Encoding"))
        // Statuses 302, 301 and 307 return the status with the Location header parsed as a URL;
        // the body is not read.
        if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == 307) {
            return d_2(status, URL(httpConnection.getHeaderField("Location")), 0L)
        }
        // Any other status except 200 returns that status with no URL and 0, and the body is left
        // unread.
        if (status != HttpURLConnection.HTTP_OK) {
            return d_2(status, null, 0L)
        }

        // Only a 200 response reaches here. The stream is decompressed only when the response's
        // Content-Encoding is exactly "gzip"; otherwise the raw stream is read as is.
        return httpConnection.inputStream.use { inputStream ->
            val stream = if ("gzip" == httpConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // v_2.a parses the reader, and its a field fills the third slot of the result.
                d_2(status, null, v_2.a(BufferedReader(InputStreamReader(stream))).a)
            }
        }
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        // The delegate receives the handled flag unchanged.
        val responder = delegate as KeyboardManager.Responder.OnKeyEventHandledCallback
        responder.onKeyEventHandled(isEventHandled)
    }

    // Builds from by combining impl.h for masks 519 and 64, and builds to the same way through
    // impl.i.
    override fun o(view: View, insets: h2_2): h2_2 {
        val outerBar = delegate as l2.f_2
        val impl = insets.a
        val typeInsets = impl.h(519)
        val tappableInsets = impl.h(64)
        val from = z1.c_2.b(typeInsets, tappableInsets)
        val typeInsetsAll = impl.i(519)
        val tappableInsetsAll = impl.i(64)
        val to = z1.c_2.b(typeInsetsAll, tappableInsetsAll)
        // Views are updated only when either value differs from what outerBar stored last, so
        // repeated identical insets do no work.
        if (from != outerBar.c || to != outerBar.d) {
            outerBar.c = from
            outerBar.d = to
            val views = outerBar.b
            // Walks the list from last to first, setting from and to on each view before calling
            // its c().
            for (i in views.size - 1 downTo 0) {
                val animatingView = views[i] as l2.c_2
                animatingView.c = from
                animatingView.d = to
                animatingView.c()
            }
        }
        // The insets are returned unchanged.
        return insets
    }

    override fun onImageAvailable(imageReaderProxy: ImageReaderProxy) {
        val basicVideoCapturer = delegate as i0.a_2
        // Reading the closed flag d and the fields g_4 and h happens under the capturer's lock a,
        // so each image sees one consistent state.
        synchronized(basicVideoCapturer.a) {
            val isClosed = basicVideoCapturer.d
            if (isClosed) return
            // the image is handed over to the queue, so the proxy is not closed here
            val imageProxy = imageReaderProxy.acquireNextImage() ?: return
            // Returns without queueing anything when no image is ready or the proxy has no
            // underlying image.
            val image = imageProxy.image ?: return
            // The stored timestamp h replaces the image's own only when g_4 is set; a value of -1
            // leaves the image's own timestamp in place.
            if (basicVideoCapturer.g_4) {
                val timestamp = basicVideoCapturer.h
                if (timestamp != -1L) {
                    image.timestamp = timestamp
                }
            }
            basicVideoCapturer.b.queueInputImage(image)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kind 6 routes to the GenerateInterfaces handler; every other kind goes to the
        // multi-factor resolver. Both static helpers receive the delegate, the message and the
        // reply.
        if (kind != 6) {
            val multiFactorResolver = delegate as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi
            GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e(multiFactorResolver, message, reply)
            return
        }
        val generateInterfaces = delegate as GeneratedAndroidFirebaseAuth.GenerateInterfaces
        GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(generateInterfaces, message, reply)
    }

    override fun onComplete(task: Task<Any?>) {
        // Kinds 8 and 9 pass the task to the core plugin with a void or a value result. Kind 10
        // passes it to the Crashlytics plugin with a method-channel result. Any other kind closes
        // the delegate and ignores the task.
        when (kind) {
            8 -> {
                val result = delegate as GeneratedAndroidFirebaseCore.VoidResult
                FlutterFirebaseCorePlugin.h(result, task)
                return
            }
            9 -> {
                val pigeonResult = delegate as GeneratedAndroidFirebaseCore.Result
                FlutterFirebaseCorePlugin.o(pigeonResult, task)
                return
            }
            10 -> {
                FlutterFirebaseCrashlyticsPlugin.c(delegate as MethodChannel.Result, task)
                return
            }
            else -> {
                (delegate as ab.g_2).close()
            }
        }
    }

    override fun apply_2(input: Any?): Any? {
        // The input must be a Long; a null or other type fails this cast before the delegate is
        // called.
        val timestampUs = input as Long
        return (delegate as androidx.camera.video.internal.encoder.f_2).o(timestampUs)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Each branch returns a string that CallbackToFutureAdapter uses as the future's debug
        // tag. Kinds 14, 24, 27 and 28 have their own branches; any other kind takes the
        // still-capture branch.
        when (kind) {
            14 -> {
                val audioSource = delegate as androidx.camera.video.internal.audio.d_2
                // The release task receives the completer and runs on the audio source's executor
                // a, not on the calling thread.
                val releaseTask = androidx.camera.video.internal.audio.c_2(audioSource, completer)
                audioSource.a.execute(releaseTask)
                return "AudioSource-release"
            }

            24 -> {
                val textureViewImpl = (delegate as m_2)
                val completerRef = textureViewImpl.k
                // The completer is parked in the k reference so a later frame can complete it; it
                // replaces any completer already stored there.
                completerRef.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }

            27 -> {
                val preCaptureTask = delegate as a0_2
                val preCaptureTarget = preCaptureTask.a.g
                // The completer goes to the target before b.b is set to true.
                preCaptureTarget.f(completer)
                preCaptureTask.b.b = true
                return "AePreCapture"
            }

            28 -> {
                val camera2CapturePipeline = (delegate as c0_2)
                val postCapture = camera2CapturePipeline.b.i
                postCapture.c()
                // The future resolves with null as soon as c() returns, so it is already complete
                // when this method returns.
                completer.set(null)
                return "invokePostCaptureFuture"
            }

            else -> {
                // f0 wraps the completer in a capture callback, and the builder receives that
                // callback.
                val captureCallbackConverter = f0(completer)
                (delegate as CaptureConfig.Builder).addCameraCaptureCallback(captureCallbackConverter)
                return "submitStillCapture"
            }
        }
    }

    override fun onFailure(exception: Exception) {
        val onError = delegate as ob.k_2
        // When localizedMessage is null, the exception's toString() is sent instead, so the
        // delegate never receives null.
        val message = exception.localizedMessage
        onError.invoke(message ?: exception.toString())
    }

    override fun onSuccess(result: Any?) {
        // Kind 16 sends the result to ae.d_2; every other kind sends it to the scanner's a_2.
        if (kind == 16) {
            (delegate as ae.d_2).invoke(result)
        } else {
            (delegate as dev.steenbakker.mobile_scanner.a_2).invoke(result)
        }
    }

    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        // The callback is set on the producer before its size and surface are used.
        val surfaceCompleter = ob.g_2(surfaceRequest)
        val surfaceProducer = delegate as TextureRegistry.SurfaceProducer
        surfaceProducer.setCallback(surfaceCompleter)
        val resolution = surfaceRequest.resolution
        val width = resolution.width
        val height = resolution.height
        // The producer is sized to the requested resolution before getSurface, so a 1280x720
        // request yields a 1280x720 surface.
        surfaceProducer.setSize(width, height)
        val surface = surfaceProducer.getSurface()
        // One single-thread executor serves every request's result, so no thread is left per request.
        surfaceRequest.provideSurface(surface, surfaceResultExecutor, f5.e_2(surface, 4))
    }

    override fun run(view: View): Boolean {
        // The delegate may be null, and ViewUtils.b receives it as is.
        val viewClasses = delegate as Array<Class<*>>?
        return ViewUtils.b(viewClasses, view)
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 0 reads dropped-event counts inside a transaction. The builder starts with null
            // fields, an empty list and "", and the row handler gets the store, an empty id map
            // and that builder.
            0 -> {
                val eventStore = delegate as e7.j_2
                val metricsConstant = a7.b_2.e
                val metricsBuilder = a7.a_2()
                metricsBuilder.a = null
                metricsBuilder.b = ArrayList<Any?>()
                metricsBuilder.c = null
                metricsBuilder.d = ""
                val idMap = HashMap<Any?, Any?>()
                val db = eventStore.b()
                db.beginTransaction()
                val cursor: Cursor
                try {
                    cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", emptyArray<String>())
                    val rowHandler = androidx.camera.core.processing.h_2(eventStore, idMap, metricsBuilder, 6)
                    val result = e7.j_2.A(cursor, rowHandler)
                    db.setTransactionSuccessful()
                    // Returning inside try still runs the finally block, which ends the
                    // transaction, and setTransactionSuccessful makes that end a commit.
                    return result
                } finally {
                    db.endTransaction()
                }
            }

            1 -> {
                val eventStore = delegate as e7.j_2
                // The cutoff is b.c() minus d.d; for example, 1,000,000 minus 600,000 gives
                // 400,000, so only rows with timestamp_ms below 400,000 are counted and deleted.
                val cutoff = eventStore.b.c() - eventStore.d.d
                val db = eventStore.b()
                db.beginTransaction()
                try {
                    val cutoffArgs = arrayOf(cutoff.toString())
                    val cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        cutoffArgs
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            // Each transport's old-event count is recorded as MESSAGE_TOO_OLD
                            // before the delete, inside the same transaction, so the counts and
                            // the deletion commit or roll back together.
                            eventStore.l(count, Reason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Reuses the same cutoff argument, so the delete removes exactly the rows
                    // counted above, and the count of deleted rows is returned.
                    val deleted = db.delete("events", "timestamp_ms < ?", cutoffArgs)
                    db.setTransactionSuccessful()
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }

            else -> {
                // Reads only transport contexts that still have at least one event; the DISTINCT
                // keyword makes each such context appear once.
                val workInitializer = delegate as i_2
                val db = (workInitializer.b as e7.j_2).b()
                db.beginTransaction()
                val list: ArrayList<Any?>
                try {
                    val cursor = db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        emptyArray<String>()
                    )
                    try {
                        list = ArrayList()
                        while (cursor.moveToNext()) {
                            val contextBuilder = x6.j_2.a()
                            contextBuilder.n(cursor.getString(1))
                            contextBuilder.d = h7.a_2.b(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // A null extras column gives null bytes; otherwise the stored Base64
                            // text is decoded.
                            contextBuilder.c = if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)
                            list.add(contextBuilder.i())
                        }
                    } finally {
                        cursor.close()
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // Each context is passed to c.a with 1 and false only after the transaction has
                // ended, so this work does not run inside the database transaction.
                for (transportContext in list) {
                    workInitializer.c.a(transportContext as x6.j_2, 1, false)
                }
                return null
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        // The delegate's result must be a ListenableFuture; the cast fails otherwise.
        return (delegate as ae.d_2).invoke(input) as ListenableFuture<Any?>
    }

    fun commitContent(commitContentRequest: i6.d_2, flags: Int, opts: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var bundle: Bundle? = opts
        // On API 25 and above, when the read-URI-permission flag is set, e() is called first, and
        // any exception it throws makes the method return false without committing.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (commitContentRequest.b as k2.g_2).e()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfo = (commitContentRequest.b as k2.g_2).h() as Parcelable?
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val contentInfo = commitContentRequest.b as k2.g_2
        val clipData = ClipData(contentInfo.description, ClipData.Item(contentInfo.a()))
        val builder: i2.d_2
        // API 31 and above use ab.a_2; older versions fill the compat builder's fields directly,
        // with the same clip data and source.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = ab.a_2(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = i2.e_2(0)
            builder = compatBuilder
            compatBuilder.b = clipData
            compatBuilder.c = ContentInfoCompat.SOURCE_INPUT_METHOD
        }
        builder.f(contentInfo.f())
        // The extras passed on include the input-content-info entry only when the permission
        // branch above ran.
        builder.d(bundle)
        val payload = builder.build()
        // The commit counts as successful only when x0_2.k returns null; any non-null return gives
        // false.
        return x0_2.k(this.delegate as AppCompatEditText, payload) == null
    }
}
