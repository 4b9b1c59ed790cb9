// Stand-in for ML Kit's barcode DriverLicense value: its fourteen fields in order.
package ya

class b_2(vararg fields: String?) {
    @JvmField val values: List<String?> = fields.toList()
}
