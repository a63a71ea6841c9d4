package home;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import org.jetbrains.annotations.NotNull;

public final class BooleanStateHolder {
    @NotNull
    public final ParcelableSnapshotMutableState state;

    public BooleanStateHolder() {
        super();
        // Created with Boolean.FALSE as the argument.
        this.state = androidx.compose.runtime.a_2.q(Boolean.FALSE);
    }
}
