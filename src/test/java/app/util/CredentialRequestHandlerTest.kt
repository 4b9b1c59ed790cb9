/*
 * Checks how CredentialRequestHandler wires its parts and what it does when no credential provider
 * exists. buildComponent needs context set first. Every runtime part it returns must hold the same
 * event store instance, which is checked by identity. The second test expects getCredential to
 * report a configuration error through the callback.
 */
package app.util

import android.app.Activity
import androidx.appcompat.widget.w3_2
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import app.scheduling.DeliveryCoordinator
import app.support.Reporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CredentialRequestHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val request = GetCredentialRequest(listOf(GetPasswordOption()))
    private var error: GetCredentialException? = null
    private val callback = object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
        override fun onResult(result: GetCredentialResponse) {}
        override fun onError(e: GetCredentialException) { error = e }
    }

    @Test
    fun componentPartsShareOneEventStore() {
        // Without a context, buildComponent throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { CredentialRequestHandler().buildComponent() }
        val component = CredentialRequestHandler().apply { context = app }.buildComponent()
        assertSame(app, component.contextInstance!!.get())
        assertEquals("com.grandmarkets", component.storeConfigProvider!!.get())
        assertEquals(emptyMap<String, String>(), component.backendRegistryProvider!!.get())
        val runtime = component.runtimeProvider!!.get() as List<*>
        // The runtime provider returns the same list on each get.
        assertSame(runtime, component.runtimeProvider!!.get())
        val store = component.eventStoreProvider
        val coordinator = runtime[0] as DeliveryCoordinator
        // One store object fills both the eventStore and guard roles of the coordinator, and the
        // other two runtime parts hold it too.
        assertTrue(coordinator.eventStore === store && coordinator.guard === store)
        assertTrue((runtime[1] as w3_2).c === store && (runtime[2] as Reporter).parts[1] === store)
    }

    @Test
    fun noProviderGivesAConfigurationError() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val executor = Executors.newSingleThreadExecutor()
        // The assertion comes straight after this call, so the error is expected to be delivered
        // before getCredential returns.
        CredentialRequestHandler().getCredential(activity, request, executor, callback)
        assertTrue(error is GetCredentialProviderConfigurationException)
        // Shutting down keeps the executor's thread from outliving the test.
        executor.shutdown()
    }
}
