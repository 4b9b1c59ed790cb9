// Stand-in for androidx.core's shortened ViewCompat.performReceiveContent: an edit text takes the clip's
// first item as text at its selection; what is not consumed is returned (null when all was).
package i2

import androidx.appcompat.widget.AppCompatEditText

object x0_2 {
    @JvmStatic fun k(view: AppCompatEditText, payload: d_2.Content): d_2.Content? {
        val editable = view.text ?: return payload
        // Only the first item; AppCompat's text receiver inserts every item.
        val item = payload.clip.getItemAt(0)
        val text = item.text ?: item.uri.toString()
        editable.replace(maxOf(view.selectionStart, 0), maxOf(view.selectionEnd, 0), text)
        return null
    }
}
