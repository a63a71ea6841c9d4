/*
 * Wraps Android's ad services measurement API in suspend functions, with one private
 * implementation built on MeasurementManager. Each working call suspends in
 * suspendCancellableCoroutine and gives the platform an OutcomeReceiver adapter, so the coroutine
 * resumes when the platform reports back. A failure reported by the platform is rethrown in the
 * caller. The manager is fetched once from the Context when the implementation is constructed.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import app.executor.ExecutorAdapter
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class MeasurementService {
  abstract suspend fun deleteRegistrations(deletionParams: DeletionParams)
  abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?)
  abstract suspend fun registerWebSource(request: WebSourceRegistrationRequest)
  abstract suspend fun registerTrigger(uri: Uri)
  abstract suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest)
  abstract suspend fun getMeasurementApiStatus(): Int
  private class MeasurementManagerImpl(context: Context) : MeasurementService() {
    /**
     * getSystemService can return null, and assigning that to this non-null property throws during
     * construction.
     */
    private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)
    override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
      // The success value is discarded, so this returns Unit once the platform accepts the source,
      // or it throws the reported error.
      suspendCancellableCoroutine<Any> { continuation ->
        manager.registerSource(
          uri,
          inputEvent,
          ExecutorAdapter(6),
          continuation.asOutcomeReceiver()
        )
      }
    }

    override suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
      suspendCancellableCoroutine<Any> {
        // Always fails with a NullPointerException.
        throw NullPointerException()
      }
    }

    override suspend fun registerTrigger(uri: Uri) {
      // Completes like registerSource, but takes no input event.
      suspendCancellableCoroutine<Any> { continuation ->
        manager.registerTrigger(
          uri,
          ExecutorAdapter(3),
          continuation.asOutcomeReceiver()
        )
      }
    }

    override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
      suspendCancellableCoroutine<Any> {
        // Always fails with a NullPointerException.
        throw NullPointerException()
      }
    }

    override suspend fun deleteRegistrations(deletionParams: DeletionParams) {
      suspendCancellableCoroutine<Any> {
        DeletionRequest.Builder()
        // Always fails with a NullPointerException.
        throw NullPointerException()
      }
    }

    override suspend fun getMeasurementApiStatus(): Int {
      // The Integer that the receiver delivers becomes this function's return value.
      return suspendCancellableCoroutine { continuation ->
        manager.getMeasurementApiStatus(
          ExecutorAdapter(2),
          continuation.asOutcomeReceiver()
        )
      }
    }
  }
}
