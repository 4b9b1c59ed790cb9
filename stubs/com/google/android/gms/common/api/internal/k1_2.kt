// Stand-in for ML Kit's shortened WiFi value: ssid (a), password (b), encryption type (c), kind (d).
package com.google.android.gms.common.api.internal

class k1_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Int)
