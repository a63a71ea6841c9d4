/*
 * Holds semaphore settings and four marker symbols, all created once in the static initializer
 * when the class loads.
 */
package app.concurrent.sync;

import fj.s_2;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreConstants {
    public static final int maxSpinCycles;

    @NotNull
    public static final s_2 permit;

    @NotNull
    public static final s_2 taken;

    @NotNull
    public static final s_2 broken;

    @NotNull
    public static final s_2 cancelled;
    public static final int segmentSize;

    static {
        // Both sizes come from fj.a_2.i, given a kotlinx property name, a default of 100 or 16,
        // and three fixed arguments.
        maxSpinCycles = fj.a_2.i("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);

        // Each marker is its own s_2 instance, named after its role.
        permit = new s_2("PERMIT");

        taken = new s_2("TAKEN");

        broken = new s_2("BROKEN");

        cancelled = new s_2("CANCELLED");

        segmentSize = fj.a_2.i("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    }
}
