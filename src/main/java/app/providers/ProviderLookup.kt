/*
 * Reads the app's own service meta-data for provider class names, creates each one by reflection
 * with a Context, and returns the first that reports it is available.
 */
package app.providers

import android.content.Context
import android.content.pm.PackageManager
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest

/** Finds the credential provider the app ships: a class named by its services' provider meta-data. */
class ProviderLookup(@JvmField val context: Context, @JvmField val kind: Int) {
    companion object {
        /** The first declared provider available on the device, or null when there is none. */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun findProvider(lookup: ProviderLookup, request: GetCredentialRequest): CredentialProvider? {
            val context = lookup.context
            // Throws the declared NameNotFoundException when the package info cannot be read.
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)
            // Services without meta-data or without the key are skipped. Order follows the package
            // manager's list.
            val names = info.services.orEmpty().mapNotNull { it.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY") }
            for (name in names) {
                val provider = try {
                    // The class needs a public constructor taking one Context. A class that is not
                    // a CredentialProvider fails the cast with ClassCastException, which is not
                    // caught here.
                    Class.forName(name).getConstructor(Context::class.java).newInstance(context) as CredentialProvider
                } catch (e: ReflectiveOperationException) {
                    // A missing class or constructor, or a constructor that throws, moves on to
                    // the next name.
                    continue
                }
                if (provider.isAvailableOnDevice()) return provider
            }
            // Reached when no names were found, or none loaded or reported itself available.
            return null
        }
    }
}
