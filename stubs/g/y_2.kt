// Stand-ins for shortened activity-result holders: y_2 wraps the a0_2 it is built from.
package g

class a0_2

class y_2(@JvmField val a: a0_2)
