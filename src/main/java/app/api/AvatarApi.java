/*
 * Suspend-style call with no inputs that resolves to an AvatarsResponse through its Continuation.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.avatar.AvatarsResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AvatarApi {

    Object getAvatars(
            @NotNull Continuation<? super AvatarsResponse> continuation
    );
}
