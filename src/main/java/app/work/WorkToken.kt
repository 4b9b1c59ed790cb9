package app.work

/** Stands for one start of the work [workSpecId]; tokens compare by identity. */
class WorkToken(@JvmField val workSpecId: String)
