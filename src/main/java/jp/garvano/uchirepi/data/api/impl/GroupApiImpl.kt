/*
 * Requests a group invitation URL and adds a user to a group identified by its Int id.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import jp.garvano.uchirepi.data.api.request.group.GroupInvitationRequest
import jp.garvano.uchirepi.data.api.response.group.GroupInvitationErrorResponse
import jp.garvano.uchirepi.data.api.response.group.GroupInvitationResponse
import jp.garvano.uchirepi.data.api.response.group.InvitationUrlResponse
import result.ApiResult
import app.api.GroupApi

internal interface GroupApiImpl : GroupApi {

    /**
     * Sends a POST with no request body, despite the get prefix in the method name.
     */
    @POST("v1/groups/invitations")
    override suspend fun getInvitationUrl(): InvitationUrlResponse

    /**
     * ApiResult is not a return type Retrofit handles on its own, so this call depends on a call
     * adapter registered on the Retrofit instance. Both the error body type and the success body
     * type are fixed here.
     */
    @POST("v1/groups/{group_id}/users")
    override suspend fun addUserToGroup(
        @Path("group_id") groupId: Int,
        @Body request: GroupInvitationRequest
    ): ApiResult<GroupInvitationErrorResponse, GroupInvitationResponse>
}
