/*
 * Suspend-style call taking only a Continuation and resolving to a HousemateResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.housemate.HousemateResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface HousemateApi {

    Object getHousemates(
            @NotNull Continuation<? super HousemateResponse> continuation
    );
}
