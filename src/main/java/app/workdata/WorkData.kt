package app.workdata

/** A work request's input or output data: WorkManager's own [androidx.work.Data]. */
typealias WorkData = androidx.work.Data
