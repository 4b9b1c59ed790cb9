// Stand-in for a shortened library reference holding its target.
package common

class HandlerRef(@JvmField val target: Any?)
