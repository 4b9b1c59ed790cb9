package app.timing

/** The clock a transport part runs on; [kind] tells which. */
class TimeSource(@JvmField val kind: Int)
