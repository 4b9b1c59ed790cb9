// Stands in for the measurement flag holders (shortened names): each gives its flag's default.
package com.google.android.gms.internal.measurement

/**
 * Each holder gives a fixed value, where the real holders read the flag's current value.
 */
object zzagv { @JvmStatic fun zza(): Long = 1000 }

object zzags { @JvmStatic fun zzap(): Long = 100 }

object zzaix { @JvmStatic fun zza(): Boolean = true }

object zzaio { @JvmStatic fun zza(): Boolean = false }

object zzaja { @JvmStatic fun zzb(): Boolean = true }

object zzair { @JvmStatic fun zzb(): Boolean = true }

object zzail { @JvmStatic fun zzb(): Boolean = false }

object zzahw { @JvmStatic fun zza(): Boolean = true }

object zzahk { @JvmStatic fun zzc(): Boolean = false }

object zzaht {
    @JvmStatic fun zza(): Boolean = true

    @JvmStatic fun zzb(): Boolean = true
}

object zzaif {
    @JvmStatic fun zzb(): Boolean = true

    @JvmStatic fun zzc(): Boolean = true

    @JvmStatic fun zzd(): Boolean = true

    @JvmStatic fun zzg(): Boolean = false
}
