// Stand-in for datatransport's Priority (not served).
package com.google.android.datatransport

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
