/*
 * Suspend-style call taking only a Continuation and resolving to a StartupResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.startup.StartupResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface StartupApi {

    Object getStartup(
            @NotNull Continuation<? super StartupResponse> continuation
    );
}
