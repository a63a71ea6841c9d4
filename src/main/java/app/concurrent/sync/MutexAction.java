package app.concurrent.sync;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Declares owner-taking lock and unlock; lock also receives a Kotlin continuation.
 */
public interface MutexAction {
    Object lock(Object owner, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation);
    void unlock(Object owner);
}
