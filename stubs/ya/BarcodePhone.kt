// Stand-in for ML Kit's barcode Phone value: number and type.
package ya

class BarcodePhone(@JvmField val number: String?, @JvmField val type: Int)
