/*
 * Suspend-style call taking only a Continuation and resolving to a HomeResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.home.HomeResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface HomeApi {

    Object getHome(
            @NotNull Continuation<? super HomeResponse> continuation
    );
}
