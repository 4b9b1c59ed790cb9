/*
 * Keeps a tag's attributes private and exposes them only through attributes().
 */
package app.html

/** One HTML tag: its name and attributes. */
class HtmlTag(@JvmField val tagName: Any?, private val attributes: Map<String, Any?>) {
    fun attributes(): Map<String, Any?> = attributes
}
