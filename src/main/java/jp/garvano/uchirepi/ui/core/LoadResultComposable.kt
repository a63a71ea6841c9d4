/*
 * Draws a LoadResult, or a list of them, inside a top-start Box by calling the one optional slot
 * that matches the state, and builds LoadResult flows from a suspend block. loadingFlow first
 * emits a loading state derived from the previous result, then one final Success, Empty or Error
 * that these composables can display. A slot left null shows nothing for its state.
 */
@file:JvmName("LoadResultKt")

package jp.garvano.uchirepi.ui.core

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import logging.Logger

@Composable
fun <T> LoadResultComposable(
    loadResult: LoadResult<T>,
    modifier: Modifier = Modifier,
    idleContent: (@Composable BoxScope.() -> Unit)? = null,
    loadingContent: (@Composable BoxScope.() -> Unit)? = null,
    successContent: (@Composable BoxScope.(T) -> Unit)? = null,
    reloadingContent: (@Composable BoxScope.(T) -> Unit)? = null,
    emptyContent: (@Composable BoxScope.() -> Unit)? = null,
    errorContent: (@Composable BoxScope.(Throwable) -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        when (loadResult) {
            is LoadResult.Idle -> {
                idleContent?.invoke(this)
            }

            is LoadResult.Loading -> {
                loadingContent?.invoke(this)
            }

            is LoadResult.Success -> {
                successContent?.invoke(this, loadResult.value)
            }

            is LoadResult.Reloading -> {
                reloadingContent?.invoke(this, loadResult.value)
            }

            is LoadResult.Empty -> {
                emptyContent?.invoke(this)
            }

            is LoadResult.Error -> {
                errorContent?.invoke(this, loadResult.throwable)
            }
        }
    }
}

/**
 * Combines several results by priority: any Loading wins, then any Error, then all Success;
 * anything else, including Reloading, Idle or Empty, shows emptyContent.
 */
@Composable
fun <T> LoadResultComposableForUserRegistration(
    loadResults: List<LoadResult<T>>,
    modifier: Modifier = Modifier,
    idleContent: (@Composable BoxScope.() -> Unit)? = null,
    loadingContent: (@Composable BoxScope.() -> Unit)? = null,
    successContent: (@Composable BoxScope.(T) -> Unit)? = null,
    reloadingContent: (@Composable BoxScope.(T) -> Unit)? = null,
    emptyContent: (@Composable BoxScope.() -> Unit)? = null,
    errorContent: (@Composable BoxScope.(Throwable) -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (loadResults.any { it is LoadResult.Loading }) {
            // いずれかが Loading なら loadingContent を表示
            loadingContent?.invoke(this)
        } else if (loadResults.any { it is LoadResult.Error }) {
            // Always finds one, because this branch runs only when an Error is present.
            errorContent?.invoke(this, loadResults.firstNotNullOf { (it as? LoadResult.Error)?.throwable })
        } else if (loadResults.all { it is LoadResult.Success }) {
            (loadResults.firstNotNullOfOrNull { result ->
                result as? LoadResult.Success<T>
            })?.value?.let {
                // Only the first value is shown, so [Success(a), Success(b)] shows a; an empty
                // list also passes all() but shows nothing.
                successContent?.invoke(this, it)
            }
        } else {
            emptyContent?.invoke(this)
        }
    }
}


/**
 * Emits Loading (or Reloading with the previous value), then Success with the block's value, Empty
 * for null, or Error when the block throws.
 */
fun <T> loadingFlow(previous: LoadResult<T> = LoadResult.Idle, block: suspend () -> T?): Flow<LoadResult<T>> = flow {
    // With previous = Success(3) this emits Reloading(3), so old data stays visible while loading.
    emitLoadingState(previous)
    val result = try {
        // A null result means success with nothing to show, so it becomes Empty.
        block()?.let { LoadResult.Success(it) } ?: LoadResult.Empty
    } catch (e: Exception) {
        // Thrown exceptions are logged and emitted as Error, so the flow completes without
        // rethrowing to the collector.
        Logger.error(e)
        LoadResult.Error(e)
    }
    emit(result)
}

// 拡張関数として定義
private suspend fun <T> FlowCollector<LoadResult<T>>.emitLoadingState(source: LoadResult<T>) {
    when (source) {
        is LoadResult.Success -> emit(LoadResult.Reloading(source.value))
        is LoadResult.Reloading -> emit(LoadResult.Reloading(source.value))
        else -> emit(LoadResult.Loading)
    }
}
