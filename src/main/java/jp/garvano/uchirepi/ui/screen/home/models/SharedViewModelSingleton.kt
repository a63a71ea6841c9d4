/*
 * Keeps one process-wide SharedViewModel, built on first access.
 */
package jp.garvano.uchirepi.ui.screen.home.models

import viewmodel.SharedViewModel

object SharedViewModelSingleton {
    /**
     * Default lazy is synchronized, so all threads get one instance.
     */
    val viewModel: SharedViewModel by lazy { SharedViewModel() }
}
