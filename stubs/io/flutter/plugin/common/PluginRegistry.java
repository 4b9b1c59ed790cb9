// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry (the listener types
// an activity-aware plugin registers).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
