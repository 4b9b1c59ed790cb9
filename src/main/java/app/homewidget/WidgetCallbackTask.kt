/*
 * Wraps a home widget background worker as a Runnable that forwards its stored argument list
 * through the worker's channel.
 */
package app.homewidget

import es.antonborri.home_widget.HomeWidgetBackgroundWorker

class WidgetCallbackTask(
    val worker: HomeWidgetBackgroundWorker,
    val arguments: List<*>,
    val mode: Int
) : Runnable {
    /**
     * Each run makes exactly one invokeMethod call, whatever mode was given.
     */
    override fun run() {
        if (this.mode == 0) {
            this.worker.channel.invokeMethod(
                "",
                arguments
            )
        } else {
            this.worker.channel.invokeMethod(
                "",
                arguments
            )
        }
    }
}
