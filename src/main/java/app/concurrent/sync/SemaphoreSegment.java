/*
 * One segment of a semaphore queue: a fixed atomic array of segmentSize slots, linked by id and
 * previous segment through q_2. f reports the slot count, and g marks one slot cancelled, then
 * calls the inherited h.
 */
package app.concurrent.sync;

import fj.q_2;
import fj.s_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreSegment extends q_2<SemaphoreSegment> {
    @NotNull
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray(SemaphoreConstants.segmentSize);
    }

    @Override
    public int f() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public void g(int index, @NotNull CoroutineContext context) {
        s_2 cancelled = SemaphoreConstants.cancelled;
        // The cancelled marker is stored before h runs.
        this.slots.set(index, cancelled);
        this.h();
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the inherited c under the label id.
        return "SemaphoreSegment[id=" + this.c + ", hashCode=" + this.hashCode() + ']';
    }
}
