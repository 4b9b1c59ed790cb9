// Stand-in for WorkManager's Logger.get().
package logging

object WorkLogger {
    @JvmStatic fun get(): WorkLogger = this
}
