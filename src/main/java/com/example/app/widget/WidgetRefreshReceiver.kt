/*
 * Handles the widget refresh broadcast and ignores any other action. It runs a forced network
 * refresh of all placed widgets on a new thread, and uses goAsync to keep the broadcast open until
 * that thread ends.
 */
package com.example.app.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WidgetRefreshReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ACTION_REFRESH) {
            return
        }
        val refresh = Runnable {
            WidgetRefreshRunner.refreshAll(context, forceNetworkRefresh = true)
        }
        val pendingResult = goAsync()
        Thread {
            try {
                refresh.run()
            } finally {
                // finish sits in finally, so the pending broadcast is released even when the
                // refresh throws.
                pendingResult.finish()
            }
        }.start()
    }

    companion object {
        const val ACTION_REFRESH = "com.grandmarkets.action.WIDGET_QUOTE_REFRESH"
    }
}
