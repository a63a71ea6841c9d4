/*
 * Six no-argument callbacks for confirm, cancel, dismiss, refresh, retry and select actions.
 */
package app.api;

import org.jetbrains.annotations.NotNull;

public interface ActionHandler {
    @NotNull
    void onConfirm();
    @NotNull
    void onCancel();
    @NotNull
    void onDismiss();
    @NotNull
    void onRefresh();
    @NotNull
    void onRetry();
    @NotNull
    void onSelect();
}
