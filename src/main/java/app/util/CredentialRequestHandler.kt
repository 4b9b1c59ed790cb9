/*
 * Assembles a TransportComponent by creating providers in dependency order and storing each on the
 * component, and forwards credential requests to a provider chosen from the request.
 * buildComponent needs context to be set first, and several of its steps read back providers that
 * earlier steps stored on the component, so their order matters. The same eventStoreProvider
 * instance goes to the scheduler, coordinator, widget part and reporter, so all of them share it.
 * getCredential reports a missing provider through the callback rather than by throwing.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.c0_2
import androidx.appcompat.widget.w3_2
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException

import app.backend.BackendLookup
import app.bridge.ResultAdapter
import app.core.IndexedProvider
import app.credentials.CredentialService
import app.di.CachingProvider
import app.providers.ProviderLookup
import app.scheduling.DeliveryCoordinator
import app.scheduling.TaskScheduler
import app.support.Reporter
import app.timing.TimeSource
import app.transport.ExecutorFactory
import app.transport.TransportComponent
import app.wiring.CompositeFactory

import java.util.concurrent.ExecutorService

class CredentialRequestHandler : CredentialService {

    /**
     * Must be assigned before buildComponent is called; a null value makes it throw
     * IllegalStateException.
     */
    @JvmField
    var context: Context? = null

    fun buildComponent(): TransportComponent {
        // Fails before any provider is created, so a missing context leaves no partly built
        // component behind.
        val appContext = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = TransportComponent()
        component.executorProvider = CachingProvider.wrap(ExecutorFactory.instance)
        val contextHolder = d1.e_2(appContext)
        component.contextInstance = contextHolder
        val indexedProvider = IndexedProvider(contextHolder, 1)
        component.backendRegistryProvider = CachingProvider.wrap(BackendLookup(contextHolder, indexedProvider))
        // Reads back the holder stored above; the schema and store config providers below are
        // built from it.
        val contextInstance = component.contextInstance
        component.schemaProvider = ResultAdapter(contextInstance, 19)
        val storeConfigProvider = CachingProvider.wrap(IndexedProvider(contextInstance, 0))
        component.storeConfigProvider = storeConfigProvider
        val schemaProvider = component.schemaProvider
        // Built from the schema provider read back from the component and the cached store config
        // provider, so both must exist before this step.
        val eventStoreProvider = CachingProvider.wrap(c0_2(16, schemaProvider, storeConfigProvider, false))
        component.eventStoreProvider = eventStoreProvider
        val timeSource = TimeSource(5)
        val sharedContext = component.contextInstance
        val scheduler = TaskScheduler(sharedContext, eventStoreProvider, timeSource, 10)
        val executorProvider = component.executorProvider
        val backendRegistryProvider = component.backendRegistryProvider
        // eventStoreProvider fills two parameter slots here, as it does again in the widget part
        // and the reporter below.
        val coordinator = DeliveryCoordinator(executorProvider, backendRegistryProvider, scheduler, eventStoreProvider, eventStoreProvider)
        val widgetPart = w3_2(sharedContext, backendRegistryProvider, eventStoreProvider, scheduler, executorProvider, eventStoreProvider, eventStoreProvider)
        val reporter = Reporter(executorProvider, eventStoreProvider, scheduler, eventStoreProvider)
        component.runtimeProvider = CachingProvider.wrap(CompositeFactory(coordinator, widgetPart, reporter, 13))
        return component
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getCredential(
        context: Activity,
        request: GetCredentialRequest,
        executor: ExecutorService,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val provider = ProviderLookup.findProvider(ProviderLookup(context, 1), request)
        if (provider == null) {
            // A null lookup result is reported to the callback as a configuration error, and
            // nothing else runs.
            callback.onError(
                GetCredentialProviderConfigurationException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added")
            )
            return
        }
        // The provider gets the activity, request, executor and callback unchanged, with null in
        // the third position.
        provider.onGetCredential(context, request, null, executor, callback)
    }
}
