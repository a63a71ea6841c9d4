package navoptions

import androidx.navigation.NavOptionsBuilder

/** Pops the whole back stack, the graph included, before the navigation. */
fun NavOptionsBuilder.clearBackStack() {
    // inclusive also removes the start destination, so the new screen is the only entry left.
    popUpTo(0) { inclusive = true }
}
