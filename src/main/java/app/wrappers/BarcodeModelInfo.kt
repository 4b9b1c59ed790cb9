/*
 * A process-wide switch, false by default, read through useThickClient.
 */
package app.wrappers

/** Whether the bundled (thick) barcode model is used instead of the downloaded (thin) one. */
object BarcodeModelInfo {
    @JvmField var thickClient = false

    @JvmStatic fun useThickClient(): Boolean = thickClient
}
