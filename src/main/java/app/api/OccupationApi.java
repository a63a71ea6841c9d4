/*
 * Suspend-style call taking only a Continuation and resolving to an OccupationResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.occupation.OccupationResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface OccupationApi {

    Object getOccupations(
            @NotNull Continuation<? super OccupationResponse> continuation
    );
}
