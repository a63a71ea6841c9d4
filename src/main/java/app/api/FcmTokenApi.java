/*
 * Sends an FcmTokenRequest in two suspend-style calls: postFcmToken resolves to an
 * FcmTokenResponse, while disableFcmToken takes the same request type and resolves only to Unit.
 */
package app.api;

import jp.garvano.uchirepi.data.api.request.fcm.FcmTokenRequest;
import jp.garvano.uchirepi.data.api.response.fcm.FcmTokenResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface FcmTokenApi {

    Object postFcmToken(
            @NotNull FcmTokenRequest request,
            @NotNull Continuation<? super FcmTokenResponse> continuation
    );

    Object disableFcmToken(
            @NotNull FcmTokenRequest request,
            @NotNull Continuation<? super Unit> continuation
    );
}
