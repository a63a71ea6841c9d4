/*
 * Suspend-style call taking only a Continuation and resolving to a PingResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.health.PingResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface PingApi {

    Object getPing(
            @NotNull Continuation<? super PingResponse> continuation
    );
}
