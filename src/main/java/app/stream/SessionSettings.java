/*
 * Reads return boxed Boolean, SessionPolicy and Double, any of which may be null; refresh is a
 * suspend-style call resolving to Unit.
 */
package app.stream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import policy.SessionPolicy;

/**
 * Abstracts a holder of session settings
 */
public interface SessionSettings {

    Boolean isEnabled();

    SessionPolicy getPolicy();

    Double getThreshold();

    Object refresh(@NotNull Continuation<? super Unit> continuation);
}
