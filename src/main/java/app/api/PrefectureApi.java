/*
 * Suspend-style call taking only a Continuation and resolving to a PrefectureResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.prefecture.PrefectureResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface PrefectureApi {

    Object getPrefectures(
            @NotNull Continuation<? super PrefectureResponse> continuation
    );
}
