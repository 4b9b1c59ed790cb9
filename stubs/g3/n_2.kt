// Stand-in for ML Kit's shortened CalendarDateTime: its raw value.
package g3

class n_2(@JvmField val rawValue: String?)
