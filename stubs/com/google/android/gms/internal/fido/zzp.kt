// Stand-in for the FIDO client: its connected service.
package com.google.android.gms.internal.fido

class zzp(@JvmField val service: Any?)
