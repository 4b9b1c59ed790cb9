// Stand-in for a shortened mobile_scanner error callback taking the message.
package ob

fun interface k_2 {
    fun invoke(message: String)
}
