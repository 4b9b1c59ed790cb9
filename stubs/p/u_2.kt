// Stand-in for appcompat's shortened MenuPresenter.Callback.
package p

interface u_2 {
    fun onOpenSubMenu(k: k_2): Boolean
    fun onCloseMenu(k: k_2, closeAll: Boolean)
}
