/*
 * Loads identification information into a state flow and turns screen actions into navigation,
 * reload or clipboard copy. Construction starts the first load, and Retry repeats it only while no
 * value is held. A copy reads the loaded value and builds one formatted resource message. It emits
 * that message on a shared flow for the screen to put on the clipboard, shows a snackbar on older
 * Android releases, then logs an analytics event. When nothing has loaded yet, a copy does
 * nothing.
 */
package jp.garvano.uchirepi.ui.screen.identificationinformation

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.impl.BuildInfoRepositoryImpl
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.data.repository.impl.IdentificationRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.BuildInfoRepository
import app.repository.IdentificationRepository
import message.ResourceErrorMessage
import state.IdentificationInformationState

class IdentificationInformationViewModel(
    private val analyticsService: AnalyticsService,
    accountService: AccountService,
    identificationRepository: IdentificationRepositoryImpl,
    buildRepository: BuildInfoRepositoryImpl,
    private val mainViewMessenger: MessengerEventSender,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * The constructor takes implementation types, but they are stored as interfaces, so the rest
     * of the class only uses interface members.
     */
    private val identificationRepository: IdentificationRepository = identificationRepository
    private val buildRepository: BuildInfoRepository = buildRepository

    private val uiState = MutableStateFlow(IdentificationInformationState())
    val informationState = uiState.asStateFlow()

    /**
     * It has no replay or buffer, so emit waits for current collectors, and an event sent while
     * nobody collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<IdentificationInformationEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Starts loading as soon as the view model exists, so the screen does not have to request the
     * first load.
     */
    init {
        getInformation()
    }

    fun onUiEventCall(event: IdentificationInformationUiEvent) {
        when (event) {
            IdentificationInformationUiEvent.NavigateBack -> viewModelScope.launch {
                navigator.navigateBack()
            }
            IdentificationInformationUiEvent.CopyToClipboard -> viewModelScope.launch {
                copyInformationToClipboard()
            }
            // It is called directly rather than launched, because getInformation starts its own
            // collection in viewModelScope.
            IdentificationInformationUiEvent.Retry -> getInformation()
        }
    }

    fun getInformation() {
        // Once a value is held, later calls, including Retry, do nothing; the repository is not
        // queried again.
        if (informationState.value.information.hasValue()) {
            return
        }
        // Each value that loadingFlow emits replaces information in the state. Collection runs in
        // viewModelScope and ends when the view model is cleared.
        loadingFlow { identificationRepository.getInformation() }
            .onEach { information ->
                uiState.update { it.copy(information = information) }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun copyInformationToClipboard() {
        // If no loaded value is held, the whole copy is skipped, including the snackbar and the
        // analytics event.
        informationState.value.information.valueOrNull()?.let {
            // The argument order must match the placeholders of the copy format string. A null
            // karteId becomes an empty string here, while analytics receives the raw value.
            val formatArgs = listOf<Any>(
                it.userId.toString(),
                it.karteId ?: "",
                ResourceErrorMessage(
                    R.string.identification_information_app_version_decoration,
                    it.appVersion
                ),
                it.modelName,
                ResourceErrorMessage(
                    R.string.identification_information_os_version_decoration,
                    it.osVersion
                )
            )

            val clipboard = ResourceErrorMessage(
                R.string.identification_information_copy_to_clipboard_format,
                *formatArgs.toTypedArray()
            )

            eventChannel.emit(IdentificationInformationEvent.CopyToClipboard(clipboard))

            // Android 13 and later show their own confirmation when the clipboard changes, so the
            // snackbar is only shown on older releases.
            if (!buildRepository.isAndroid13OrLater()) {
                mainViewMessenger.showNormalSnackbar(
                    ResourceErrorMessage(R.string.identification_information_copy_to_clipboard_snackbar)
                )
            }
            // The OS field is always the literal "Android". The other fields repeat the copied
            // values, with karteId possibly null.
            analyticsService.logEventWithFields(
                AnalyticsEventKey.IdentificationInformationCopyToClipboard,
                mapOf(
                    AnalyticsEventField.IICopyToClipboardUserId to it.userId,
                    AnalyticsEventField.IICopyToClipboardKarteId to it.karteId,
                    AnalyticsEventField.IICopyToClipboardAppVersion to it.appVersion,
                    AnalyticsEventField.IICopyToClipboardDeviceName to it.modelName,
                    AnalyticsEventField.IICopyToClipboardOs to "Android",
                    AnalyticsEventField.IICopyToClipboardOsVersion to it.osVersion
                )
            )
        }
    }
}
