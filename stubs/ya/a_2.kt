// Stand-in for ML Kit's barcode Address value: type and address lines.
package ya

class a_2(@JvmField val type: Int, @JvmField val lines: Array<String?>?)
