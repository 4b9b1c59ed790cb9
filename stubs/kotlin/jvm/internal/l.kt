// Stand-in for the shortened Kotlin stdlib iterator(array) helper.
package kotlin.jvm.internal

object l {
    @JvmStatic fun a(array: Array<Any?>): Iterator<Any?> = array.iterator()
}
