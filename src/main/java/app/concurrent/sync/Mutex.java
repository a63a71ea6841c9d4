package app.concurrent.sync;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Declares lock, taking a Kotlin coroutine continuation, and argument-free unlock.
 */
public interface Mutex {
    void unlock();
    Object lock(@NotNull kotlin.coroutines.Continuation<? super Unit> action);
}
