// Stand-in for material's shortened font-applying role of MaterialButton.
package com.google.android.material.button

interface b_2
