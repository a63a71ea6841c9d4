/*
 * Group invitation calls in the suspend style: one fetches an InvitationUrlResponse, the other
 * sends a GroupInvitationRequest for an int groupId. The second resolves to an ApiResult
 * parameterized by GroupInvitationErrorResponse and GroupInvitationResponse, so callers branch on
 * that wrapper instead of receiving a plain response.
 */
package app.api;

import jp.garvano.uchirepi.data.api.request.group.GroupInvitationRequest;
import jp.garvano.uchirepi.data.api.response.group.GroupInvitationErrorResponse;
import jp.garvano.uchirepi.data.api.response.group.GroupInvitationResponse;
import jp.garvano.uchirepi.data.api.response.group.InvitationUrlResponse;

import kotlin.coroutines.Continuation;

import result.ApiResult;

import org.jetbrains.annotations.NotNull;

public interface GroupApi {

    /**
     * group urlの取得
     */
    Object getInvitationUrl(
            @NotNull Continuation<? super InvitationUrlResponse> continuation
    );

    /**
     * ユーザーのグループに招待する
     */
    Object addUserToGroup(
            int groupId,
            @NotNull GroupInvitationRequest request,
            @NotNull Continuation<? super ApiResult<GroupInvitationErrorResponse, GroupInvitationResponse>> continuation
    );
}
