/*
 * createMutex returns a new kotlinx MutexImpl that starts unlocked, and noOwner is one shared
 * symbol named NO_OWNER.
 */
package app.concurrent.sync;

import kotlinx.coroutines.internal.Symbol;

import kotlinx.coroutines.sync.MutexImpl;

import org.jetbrains.annotations.NotNull;

public final class MutexFactory {
    public static final MutexImpl createMutex() {
        return new MutexImpl(false);
    }

    @NotNull
    public static final Symbol noOwner;

    static {
        Symbol s = new Symbol("NO_OWNER");
        noOwner = s;
    }

}
