/*
 * Suspend-style call taking only a Continuation and resolving to a MyDataRoomUrlResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.my_data_room.MyDataRoomUrlResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface MyDataRoomApi {

    Object getPreAuth(
            @NotNull Continuation<? super MyDataRoomUrlResponse> continuation
    );
}
