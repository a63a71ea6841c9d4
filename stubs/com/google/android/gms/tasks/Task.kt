// Stand-in for play-services-tasks (Task and its kin): a result that completes once, here in-process.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

class Task<TResult> internal constructor() {
    private var done = false
    private var value: TResult? = null
    private var error: Exception? = null
    private val listeners = mutableListOf<Pair<Executor, OnCompleteListener<TResult>>>()

    val isComplete: Boolean get() = synchronized(this) { done }
    val isSuccessful: Boolean get() = isComplete && error == null
    /**
     * Always false: in Play services a task can be canceled through its token, but this stub never
     * cancels one.
     */
    val isCanceled: Boolean get() = false
    val exception: Exception? get() = synchronized(this) { error }

    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() = synchronized(this) {
            check(done) { "Task is not yet complete" }
            error?.let { throw RuntimeExecutionException(it) }
            value as TResult
        }

    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
        exception?.let { if (exceptionType.isInstance(it)) throw exceptionType.cast(it)!! }
        return result
    }

    /**
     * The listener runs on the calling or completing thread, whereas Play services calls it on the
     * main thread.
     */
    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> =
        addOnCompleteListener({ it.run() }, listener)

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> {
        val now = synchronized(this) { if (!done) listeners += executor to listener; done }
        if (now) executor.execute { listener.onComplete(this) }
        return this
    }

    internal fun complete(value: TResult?, error: Exception?) {
        val waiting = synchronized(this) {
            check(!done) { "Task is already complete" }
            this.value = value
            this.error = error
            done = true
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { (executor, listener) -> executor.execute { listener.onComplete(this) } }
    }
}

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}

class TaskCompletionSource<TResult>() {
    /**
     * The token is ignored, so canceling it leaves the task pending.
     */
    constructor(@Suppress("UNUSED_PARAMETER") token: CancellationToken) : this()

    val task = Task<TResult>()

    fun setResult(result: TResult?) = task.complete(result, null)

    fun setException(e: Exception) = task.complete(null, e)
}

abstract class CancellationToken

class CancellationTokenSource {
    val token: CancellationToken = object : CancellationToken() {}

    fun cancel() = Unit
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> =
        TaskCompletionSource<TResult>().apply { setResult(result) }.task

    @JvmStatic
    fun <TResult> forException(e: Exception): Task<TResult> =
        TaskCompletionSource<TResult>().apply { setException(e) }.task
}
