// Stand-in for androidx.profileinstaller's ProfileInstallReceiver: a receiver reporting a result code.
package androidx.profileinstaller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class ProfileInstallReceiver : BroadcastReceiver() {
    /**
     * Does nothing here, whereas the profileinstaller receiver acts on its intents and sets a
     * result code.
     */
    override fun onReceive(context: Context, intent: Intent) {}
}
