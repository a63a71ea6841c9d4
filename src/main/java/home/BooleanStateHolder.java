/*
 * Wraps one Compose snapshot state holding a Boolean that starts false; structural equality means
 * writing an equal value does not count as a change.
 */
package home;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotStateKt;

import org.jetbrains.annotations.NotNull;

public final class BooleanStateHolder {
    @NotNull
    public final ParcelableSnapshotMutableState state;

    public BooleanStateHolder() {
        super();
        this.state = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
