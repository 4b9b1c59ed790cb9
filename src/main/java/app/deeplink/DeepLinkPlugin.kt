package app.deeplink

import android.content.Intent
import android.net.Uri
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.Locale

/**
 * Plugin Flutter para publicar/consumir deep links no Dart:
 *
 *  - MethodChannel `app/deep_link/methods`:
 *      - getInitialDeepLink(): retorna o link que abriu o app (se houver).
 *      - clearPendingDeepLink(): consome o link pendente (evita reabrir).
 *
 *  - EventChannel `app/deep_link/events`:
 *      - Links recebidos *depois* do app já estar rodando (onNewIntent) ou links
 *        que chegaram ANTES do Dart assinar o canal.
 *        Quando um link chega antes da primeira assinatura, ele fica em buffer
 *        e é emitido imediatamente no onListen().
 *
 * Fontes de link tratadas:
 *  1. Intents comuns (onCreate / onNewIntent).
 *  2. Extra "gm_widget_deep_link" (PendingIntent do widget).
 */
class DeepLinkPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {
    private var channel: MethodChannel? = null
    private var eventChannel: EventChannel? = null
    private var eventSink: EventChannel.EventSink? = null
    // Link recebido sem ouvinte no EventChannel (ainda não entregue pro Dart).
    private var pendingLink: String? = null
    // Link atual a ser entregue via método ou evento (consumido por clearPendingDeepLink).
    private var currentLink: String? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Exposes the attached plugin through the companion so code outside the engine can reach
        // it; it is reset to null on detach.
        instance = this
        channel = MethodChannel(binding.binaryMessenger, "app/deep_link/methods")
        channel?.setMethodCallHandler(this)
        eventChannel = EventChannel(binding.binaryMessenger, "app/deep_link/events")
        eventChannel?.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                // Quando o Dart começa a ouvir, adiantamos o link pendente (chegou antes da conexão).
                eventSink = events
                // After the flush the link moves to currentLink, so getInitialDeepLink can still
                // return it. Dart may then see the same link as both an event and a method result.
                pendingLink?.let { link ->
                    events?.success(link)
                    pendingLink = null
                    currentLink = link
                }
            }

            override fun onCancel(arguments: Any?) { eventSink = null }
        })
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        instance = null
        channel?.setMethodCallHandler(null)
        channel = null
        eventChannel?.setStreamHandler(null)
        eventChannel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getInitialDeepLink") {
            // Retorna o link atual (cold start/hot) ou o pendente; limpa o estado.
            val link = currentLink ?: pendingLink
            currentLink = null
            pendingLink = null
            result.success(link)
            return
        }
        if (call.method == "clearPendingDeepLink") {
            // Limpa somente o link atual; não mexe no pendingLink para não perder cold start.
            currentLink = null
            result.success(null)
            return
        }
        result.notImplemented()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addOnNewIntentListener(this)
        // Handles the intent that started the activity. The config-change path below re-reads the
        // current intent, so a link already handled may be delivered again.
        handleIntent(binding.activity.intent)
    }

    override fun onDetachedFromActivity() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        binding.addOnNewIntentListener(this)
        handleIntent(binding.activity.intent)
    }

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onNewIntent(intent: Intent): Boolean {
        return handleIntent(intent)
    }

    fun handleIntent(intent: Intent?): Boolean {
        // The data URI takes priority. The widget extra is used only when data is absent or fails
        // sanitizeLink.
        val data = intent?.dataString ?: intent?.data?.toString()
        val extra = intent?.getStringExtra("gm_widget_deep_link") // PendingIntent widget
        val chosen = data?.let { sanitizeLink(it) } ?: extra?.let { sanitizeLink(it) }
        if (chosen != null) {
            currentLink = chosen
            val sink = eventSink
            // With no listener, only the latest link is buffered, and a newer one overwrites it.
            if (sink != null) sink.success(chosen) else pendingLink = chosen
            return true
        }
        return false
    }

    companion object { 
        @JvmField @Volatile var instance: DeepLinkPlugin? = null
        // Aceita apenas links não vazios dos quais o Uri consegue extrair um esquema.
        @JvmStatic fun sanitizeLink(raw: String?): String? {
            if (raw.isNullOrBlank()) return null
            return try { if (Uri.parse(raw.trim()).scheme?.lowercase(Locale.ROOT) == null) null else raw.trim() } catch (_: Throwable) { null }
        }
    }
}
