/*
 * A custom navigation Navigator shows its destinations as full-screen modals layered over the
 * current screen. navigate only pushes entries onto the NavigatorState, and modalContent reads
 * that back stack to pick the top entry. It fades that entry in through the shared
 * FullScreenModalState transition. The entry is popped from the back stack only once the fade-out
 * has finished and the modal reads as hidden again. The host must place modalContent in its
 * composition for any modal to appear.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.compose.LocalOwnersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

@Navigator.Name("FullScreenModalNavigator")
class FullScreenModalNavigator(
    private val modalState: FullScreenModalState
): Navigator<FullScreenModalNavigator.Destination>() {
    /**
     * Compose state, so modalContent recomposes once onAttach sets state; until then it collects
     * an empty list instead of the back stack.
     */
    private val modalVisible = mutableStateOf(false)

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?,
    ) {
        // Entries are pushed straight away; the enter animation is started by modalContent, not
        // here.
        entries.forEach { entry -> state.push(entry) }
    }

    /**
     * Destinations built this way have empty content.
     */
    override fun createDestination(): Destination = Destination(this) {}

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        modalVisible.value = true
    }

    override fun popBackStack(
        popUpTo: NavBackStackEntry,
        savedState: Boolean,
    ) {
        // popWithTransition, unlike pop, leaves the final removal to the later state.pop call in
        // modalContent after the exit animation.
        state.popWithTransition(popUpTo, savedState)
    }

    val modalContent = @Composable {
        val allModals by (if (modalVisible.value) state.backStack else MutableStateFlow(listOf())).collectAsState()
        // The newest entry whose lifecycle is at least STARTED wins; stopped entries beneath it
        // are skipped.
        val currentModal = allModals.lastOrNull { entry ->
            // Modal is considered 'on top' only when resumed or started
            entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        if (currentModal != null) {
            // rememberUpdatedState lets the long-running effect below call the latest lambda
            // without restarting.
            val onModalDismissed by rememberUpdatedState<(NavBackStackEntry) -> Unit> { entry ->
                state.pop(entry, false)
            }
            // Once the modal has become hidden again, pop its entry
            LaunchedEffect(currentModal) {
                // Example: currentState goes false, true after fade-in, then false after fade-out;
                // drop(1) discards the first false, filter discards true, so only the last false
                // pops the entry.
                snapshotFlow { modalState.getVisibilityFlow().currentState }
                    .distinctUntilChanged()
                    .drop(1)
                    .filter { !it }
                    .collect { onModalDismissed(currentModal) }
            }
            // Keyed on the entry, so switching to a different top modal disposes the old effect
            // (target false) before the new one sets it true.
            DisposableEffect(currentModal) {
                // When modal is available to display, we mark our AnimationState's isVisible value to
                // true to begin our enter animation
                modalState.getVisibilityFlow().targetState = true
                onDispose {
                    // As part of onDispose, we exit our modal, also marking our isVisible value
                    // to false so that our exit animation begins
                    modalState.getVisibilityFlow().targetState = false
                }
            }
            AnimatedVisibility(
                visibleState = modalState.getVisibilityFlow(),
                enter = fadeIn(tween()),
                exit = fadeOut(tween()),
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    elevation = 32.dp,
                ) {
                    // Provide the entry's owners and saved state to the modal content
                    val saveableStateHolder = rememberSaveableStateHolder()
                    // The cast holds because only this navigator's Destination reaches its back
                    // stack.
                    val destination = currentModal.destination as Destination
                    currentModal.LocalOwnersProvider(saveableStateHolder) {
                        destination.content(currentModal)
                    }
                }
            }
        }
    }

    /**
     * As a FloatingWindow, the navigation library treats this as drawn over the destination below.
     */
    class Destination(
        navigator: FullScreenModalNavigator,
        val content: @Composable (NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow
}
