// Stands in for the shortened seven-part holder w3_2 (the transport uploader's parts).
package androidx.appcompat.widget

class w3_2(
    @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?,
    @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?
)
