/*
 * Holds one untyped delegate and an integer kind, and implements many unrelated callback
 * interfaces on it. Each method casts delegate to the type it needs, so a method works only on a
 * wrapper built around that type. Each secondary constructor fixes the kind for its role: 7, 10,
 * 15, 18, 19, 20, 23, 24 or 26. The kind is read only by the two menu methods, which act when it
 * is 2. For analytics sessions, checkSessionTimeout, updateSessionTime and startSession share the
 * service state through its newSessionPending flag and lastActiveTime.
 */
package app.wrappers

import android.app.ActivityManager
import android.content.ClipData
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.app.y0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.p_2
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.video.l
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.accessibility.AccessibilityViewCommand
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsService
import app.analytics.FeatureFlags
import app.analytics.SessionManager
import app.bridge.AnimationFileCache
import app.crypto.EngineFactory
import app.crypto.ProviderFactory
import app.database.DatabaseFile
import app.extras.ExtraEntry
import app.fab.CollapsedSize
import app.font.FontApplier
import app.format.OutputFormat
import app.menu.MenuCallback
import app.menu.MenuModel
import app.pager.PagerActions
import app.platform.ContentInfoApi
import app.platform.QuirkRegistry
import app.profile.ResultCallback
import app.setup.SetupBuilder
import app.setup.SetupPlugin
import app.setupimpl.SetupBuilderImpl
import app.sqlite.OpenHelper
import app.storage.FileOpener
import app.storage.StorageFile
import app.video.EncoderInstance
import app.viewcompat.ContentInfoBuilder
import app.viewcompat.ContentInfoHolder
import app.viewcompat.InsetsListener
import app.viewcompat.LegacyInsetsController
import app.viewcompat.PlatformInsetsController
import app.viewcompat.WindowInsetsWrapper
import java.io.Serializable
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Objects

class MultiRoleWrapper(@JvmField val delegate: Any?, @JvmField val kind: Int) :
    zzwo, MenuCallback, p_2,
    AccessibilityViewCommand,
    ResultCallback, CollapsedSize, InsetsListener,
    com.google.android.material.button.b_2, FontApplier,
    SetupPlugin,
    FileOpener, ContentInfoBuilder, FutureCallback<Any>,
    EngineFactory {

    /**
     * Only service is stored; the second argument is not kept.
     */
    constructor(service: AnalyticsService, component: AnalyticsComponent) : this(
        service,
        23
    )

    /**
     * A null manager throws before anything is stored.
     */
    constructor(manager: SessionManager) : this(Objects.requireNonNull(manager),24)

    constructor(format: OutputFormat) : this(format,15)

    constructor(openHelper: OpenHelper) : this(openHelper, 18)

    /**
     * Kind 10 stores a new empty HashSet. Any other kind stores the SmallDisplaySizeQuirk looked
     * up in QuirkRegistry, which the cast allows to be null, and keeps the given kind.
     */
    constructor(kind: Int) : this(
        if (kind == 10)
            HashSet<Any>()
        else
            QuirkRegistry.quirks[SmallDisplaySizeQuirk::class.java] as SmallDisplaySizeQuirk?,
        kind
    )

    constructor(quirks: Quirks) : this(
        quirks[CaptureSessionOnClosedNotCalledQuirk::class.java],
        7
    )

    /**
     * On API 30 (R) and above, the platform controller is used with its view set. Below that, the
     * legacy controller is used. Both give kind 20.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) PlatformInsetsController(view).also {
            it.view = view
        } else LegacyInsetsController(view), 20
    )

    /**
     * This builds the platform controller with no view and hands it the given controller directly.
     * It uses the same kind 20 as the View constructor.
     */
    constructor(controller: WindowInsetsController) : this(PlatformInsetsController(null).also {
        it.controller = controller
    }, 20)

    companion object {
        // Wraps a fresh CollectionItemInfo made from the six values, with kind 26.
        @JvmStatic
        fun obtainCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            selected: Boolean,
            indented: Boolean
        ): MultiRoleWrapper {
            val collectionItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, selected, indented
            )
            return MultiRoleWrapper(collectionItemInfo, 26)
        }
    }

    /**
     * The resulting kind 19 wrapper is the one that setExtras, setLinkUri, setFlags and build work
     * on.
     */
    constructor(clipData: ClipData,flags: Int) : this(ContentInfoApi.createBuilder(clipData, flags),19)

    /**
     * Whatever the code, it is finally passed to the ProfileInstallReceiver delegate. For codes 6,
     * 7 and 8, resultData must be a Throwable or null, or the cast throws first.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Serializable?) {
        when(resultCode){
            6, 7, 8 -> {
                val error = resultData as Throwable?
            }
        }
        (delegate as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * registry must be a SetupBuilderImpl. Each call appends one more ExtraEntry, so calling this
     * twice adds two entries.
     */
    override fun apply(registry: SetupBuilder) {
        val builder = registry as SetupBuilderImpl
        builder.entries.add(ExtraEntry())
    }

    @Throws(GeneralSecurityException::class)
    override fun initWithFirstProvider(algorithm: String): Any {
        val providerNames = arrayOf(
            "GmsCore_OpenSSL",
            "AndroidOpenSSL",
            "Conscrypt"
        )
        val validProviders: MutableList<Provider> = ArrayList()
        for (providerName in providerNames) {
            val provider = Security.getProvider(providerName)
            if (provider != null) {
                validProviders.add(provider)
            }
        }

        var lastException: Exception? = null
        for (provider in validProviders) {
            try {
                return (delegate as ProviderFactory).getInstance(algorithm, provider)
            } catch (e: Exception) {
                if (lastException == null) {
                    lastException = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", lastException)
    }

    override fun build(): ContentInfoHolder {
        // The built ContentInfo is wrapped in AnimationFileCache and then in ContentInfoHolder.
        return ContentInfoHolder(AnimationFileCache((delegate as ContentInfo.Builder).build()))
    }

    /**
     * The target is the given view's current item plus one, so page 2 leads to 3. The delegate's
     * pager gets c only when its r holds, yet the method returns true either way.
     */
    override fun advanceToNextPage(view: View): Boolean {
        val pos = (view as ViewPager2).currentItem + 1
        val pager = (delegate as PagerActions).pager as ViewPager2
        if (pager.r) {
            pager.c(pos)
        }
        return true
    }

    override fun setExtras(bundle: Bundle) {
        ContentInfoApi.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    /**
     * Gives the same collapsedPadding that getPaddingStart returns.
     */
    override fun getCollapsedPadding2(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun setLinkUri(localUri: Uri) {
        ContentInfoApi.setLinkUri(delegate as ContentInfo.Builder, localUri)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(delegate as ContentInfo.Builder, flags)
    }

    /**
     * Height and width both return collapsedSize, so the collapsed button is square.
     */
    override fun getHeight(): Int {
        return  (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Only kind 2 forwards, and then only when the ActionMenuView's v is non-null. Other kinds
     * ignore the call.
     */
    override fun propagateMenuMode(menu: MenuModel) {
        when (kind){
            2 ->{
                val callback = (delegate as ActionMenuView).v
                callback?.propagateMenuMode(menu)
            }
            else ->{
            }
        }
    }

    override fun dispatchMenuItemSelected(menu: MenuModel,item: MenuItem): Boolean {
        when (kind){
            2 ->{
                val listener = (delegate as ActionMenuView).A
                return if(listener != null){
                    val toolbar = (listener as MultiRoleWrapper).delegate as Toolbar
                    if (toolbar.G.a(item)) {
                        true
                    } else {
                        val clickListener = toolbar.I
                        if (clickListener != null) {
                            val actionBar = (clickListener as AnimationFileCache).target as y0_2
                            val callback = actionBar.b.a
                            callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
                        } else {
                            false
                        }
                    }
                } else{
                    false
                }
            }
            else ->{
                return false
            }
        }
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams? {
        val fab = (delegate as ExtendedFloatingActionButton)
        // Both dimensions use collapsedSize, which matches getWidth and getHeight.
        return ViewGroup.LayoutParams(fab.collapsedSize,fab.collapsedSize)
    }

    private fun onMenuModeChange(menu: MenuModel) {
    }

    /**
     * The logger is checked first, then the platform is asked whether its tag logs at DEBUG.
     */
    fun isDebugLoggable(): Boolean{
        val log = (delegate as AnalyticsService).log
        AnalyticsService.checkLogger(log)
        return Log.isLoggable(log.getTag(), Log.DEBUG)
    }

    /**
     * The helper's i(false) runs only when o(typeface) returns true.
     */
    override fun applyTypeface(typeface: Typeface?) {
        val helper = (delegate as com.google.android.material.internal.c_2)
        if (helper.o(typeface)) {
            helper.i(false)
        }
    }

    /**
     * The header keeps the insets only when it fits system windows, and otherwise stores null.
     * Objects.equals handles null, so layout is requested only when the stored value changes. The
     * consumed insets are returned in every case.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val header = delegate as CollapsingToolbarLayout
        val newInsets = if (header.fitsSystemWindows) insets else null
        if (!Objects.equals(header.A, newInsets)) {
            header.A = newInsets
            header.requestLayout()
        }
        return insets.impl.consume()
    }

    /**
     * After logging under the VideoEncoderSession tag, this calls b on the delegate.
     */
    override fun onFailure(throwable: Throwable) {
        Logger.w("VideoEncoderSession", "VideoEncoder configuration failed.",throwable)
        (delegate as l).b()
    }

    override fun onSuccess(result: Any?) {
        val encoder = result as EncoderInstance?
    }

    /**
     * fileName is not used; every call wraps the helper's current database.
     */
    override fun open(fileName: String): StorageFile {
        return DatabaseFile((delegate as OpenHelper).getDatabase())
    }

    /**
     * Expiry is judged against the current wall-clock time. When it has expired, the pending flag
     * is set first, and the process importance then decides whether a session starts now.
     */
    fun checkSessionTimeout() {
        val manager = (delegate as SessionManager)
        manager.checkOnWorkerThread()
        val service = manager.host as AnalyticsService
        AnalyticsService.checkStore(service.state)
        if (service.state.isSessionExpired(System.currentTimeMillis())) {
            AnalyticsService.checkStore(service.state)
            service.state.newSessionPending.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // In the background the pending flag stays set, and updateSessionTime starts the session later.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AnalyticsService.checkLogger(service.log)
                service.log.debug.log("Detected application was in foreground")
                // The elapsed realtime is passed only when useElapsedRealtime is enabled, and is 0
                // otherwise.
                startSession(
                    System.currentTimeMillis(),
                    if (service.config.isFlagEnabled(
                        null,
                        FeatureFlags.useElapsedRealtime
                    )
                    ) SystemClock.elapsedRealtime() else 0L
                )
            }
        }
    }

    /**
     * Unlike checkSessionTimeout, this also requires initialization and reports the expiry to the
     * session handler. The expiry check runs before lastActiveTime is overwritten. A session
     * starts whenever the flag is pending, including a flag left set earlier by
     * checkSessionTimeout in the background.
     */
    fun updateSessionTime(currentTimeMillis: Long,elapsedRealtime: Long) {
        val manager = (delegate as SessionManager)
        manager.checkOnWorkerThread()
        manager.checkInitialized()
        val service = manager.host as AnalyticsService
        AnalyticsService.checkStore(service.state)
        if (service.state.isSessionExpired(currentTimeMillis)) {
            AnalyticsService.checkStore(service.state)
            service.state.newSessionPending.set(true)
            service.getSessionHandler().onSessionExpired()
        }
        AnalyticsService.checkStore(service.state)
        service.state.lastActiveTime.set(currentTimeMillis)
        if (service.state.newSessionPending.get()) {
            startSession(currentTimeMillis,elapsedRealtime)
        }
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * A disabled service leaves everything unchanged, so a pending flag stays set. Otherwise the
     * session id, lastActiveTime and the cleared pending flag are written, and events are logged
     * through eventLogger.
     */
    fun startSession(currentTimeMillis: Long,elapsedRealtime: Long) {
        val manager = (delegate as SessionManager)
        manager.checkOnWorkerThread()
        val service = manager.host as AnalyticsService
        if (service.isEnabled()) {
            val state = service.state
            AnalyticsService.checkStore(state)
            state.lastActiveTime.set(currentTimeMillis)
            val currentElapsedRealtime = SystemClock.elapsedRealtime()
            val log = service.log
            AnalyticsService.checkLogger(log)
            log.debug.logWith(currentElapsedRealtime, "Session started, time")
            // The id is whole seconds: 1,700,000,123,456 ms gives 1,700,000,123.
            val sessionId = currentTimeMillis / 1000
            val eventLogger = service.eventLogger
            AnalyticsService.checkComponent(eventLogger)
            eventLogger.N(currentTimeMillis, sessionId, "auto", "_sid")
            AnalyticsService.checkStore(state)
            state.sessionId.set(sessionId)
            state.newSessionPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            AnalyticsService.checkComponent(eventLogger)
            eventLogger.K("auto", "_s", bundle, currentTimeMillis,elapsedRealtime)
            val referrer = state.referrer.get()
            // The extra _ssr event with the _ffr value is logged only when the stored referrer is
            // neither null nor empty.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                AnalyticsService.checkComponent(eventLogger)
                eventLogger.K("auto", "_ssr", referrerBundle, currentTimeMillis,elapsedRealtime)
            }
        }
    }

    override fun zza(): zzwe {
        val options: zzrd = zzrd()
        // The client type is TYPE_THICK or TYPE_THIN, depending on
        // BarcodeModelInfo.useThickClient.
        options.zze(if (BarcodeModelInfo.useThickClient()) zzra.TYPE_THICK else zzra.TYPE_THIN)
        val builder = zzrs()
        // delegate must be a zzrb; it becomes the builder content that is set on the options.
        builder.zzb(delegate as zzrb)
        options.zzh(builder.zzc())
        return zzws.zzf(options)
    }
}
