// Stand-in for a shortened mobile_scanner success callback taking the scan result.
package dev.steenbakker.mobile_scanner

fun interface a_2 {
    fun invoke(result: Any?)
}
