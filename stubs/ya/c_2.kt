// Stand-in for ML Kit's barcode Email value: type, address, subject, body.
package ya

class c_2(@JvmField val type: Int, @JvmField val address: String?, @JvmField val subject: String?, @JvmField val body: String?)
