/*
 * A Flutter host activity that registers the deep-link plugin and keeps the newest launch intent.
 */
package com.example.app

import android.content.Intent
import app.deeplink.DeepLinkPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(DeepLinkPlugin())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent() calls return the new intent instead
        // of the one that launched the activity.
        setIntent(intent)
    }
}
