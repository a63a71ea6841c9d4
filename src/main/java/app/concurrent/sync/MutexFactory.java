package app.concurrent.sync;

import fj.s_2;

import kotlinx.coroutines.sync.MutexImpl;

import org.jetbrains.annotations.NotNull;

public final class MutexFactory {
    /**
     * Each call returns a new MutexImpl; false means it starts unlocked.
     */
    public static final MutexImpl createMutex() {
        return new MutexImpl(false);
    }

    /**
     * One shared instance, built once when the class loads.
     */
    @NotNull
    public static final s_2 noOwner;

    static {
        s_2 s = new s_2("NO_OWNER");
        noOwner = s;
    }

}
