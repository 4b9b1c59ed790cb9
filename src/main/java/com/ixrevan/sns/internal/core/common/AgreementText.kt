/*
 * Prepares agreement text for display. Markup with at least one tag counts as HTML; plain text
 * gets its web addresses linked; TextLinkBinder then sends taps on URL spans to a callback instead
 * of letting the spans open the links.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

/** Receives the links a person taps in an agreement's text; gives the host's default settings. */
interface AgreementListener {
    fun onLinkClick(url: String)

    /**
     * Empty unless the host overrides it.
     */
    val defaults: Map<String, String> get() = emptyMap()
}

/** Tells HTML markup from plain text: HTML has at least one tag. */
object HtmlDetector {
    /**
     * A tag must start with a letter, optionally after a slash. So "<b>" and "<br/>" match, while
     * "a < b" does not.
     */
    private val tag = Regex("<(/?[a-zA-Z][a-zA-Z0-9]*)(\\s[^>]*)?/?>")

    fun isHtml(text: String): Boolean = tag.containsMatchIn(text)
}

/** Plain text made ready to show: its web addresses become links. */
object StringFormatter {
    fun format(text: String, context: Context): CharSequence =
        SpannableString(text).also { Linkify.addLinks(it, Linkify.WEB_URLS) }
}

/** Makes a text view's links clickable, each tap handing its address to [onClick]. */
object TextLinkBinder {
    fun bind(textView: TextView, onClick: (String) -> Unit) {
        val text = SpannableString(textView.text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // The URLSpan is removed so that only the callback reacts to a tap on that range.
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                // Captures the removed span's url, so the callback gets the address that was
                // linked there.
                override fun onClick(widget: View) = onClick(span.url)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        // Without LinkMovementMethod, ClickableSpans receive no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
