package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CancellationSignal
import androidx.appcompat.widget.w3_2
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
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
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor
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
        assertThrows(IllegalStateException::class.java) { CredentialRequestHandler().buildComponent() }
        val component = CredentialRequestHandler().apply { context = app }.buildComponent()
        assertSame(app, component.contextInstance!!.get())
        assertEquals("com.grandmarkets", component.storeConfigProvider!!.get())
        assertEquals(emptyMap<String, String>(), component.backendRegistryProvider!!.get())
        val runtime = component.runtimeProvider!!.get() as List<*>
        assertSame(runtime, component.runtimeProvider!!.get())
        val store = component.eventStoreProvider
        val coordinator = runtime[0] as DeliveryCoordinator
        assertTrue(coordinator.eventStore === store && coordinator.guard === store)
        assertTrue((runtime[1] as w3_2).c === store && (runtime[2] as Reporter).parts[1] === store)
    }

    @Test
    fun noProviderGivesAConfigurationError() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val executor = Executors.newSingleThreadExecutor()
        CredentialRequestHandler().getCredential(activity, request, executor, callback)
        assertTrue(error is GetCredentialProviderConfigurationException)
        executor.shutdown()
        error = null
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = "p.Provider"
            metaData = Bundle().apply { putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", FakeProvider::class.java.name) }
        })
        CredentialRequestHandler().getCredential(activity, request, executor, callback)
        assertSame(request, FakeProvider.asked)
    }

    class FakeProvider(context: Context) : CredentialProvider {
        companion object { var asked: GetCredentialRequest? = null }
        override fun isAvailableOnDevice() = true
        override fun onGetCredential(context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>) { asked = request }
        override fun onCreateCredential(context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>) {}
        override fun onClearCredential(request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor, callback: CredentialManagerCallback<Void?, ClearCredentialException>) {}
    }
}
