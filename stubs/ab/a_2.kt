// Stand-in for androidx.core's SoftwareKeyboardControllerCompat (shortened name ab.a_2): keeps the view it controls.
package ab

import android.view.View

class a_2(val view: View)
