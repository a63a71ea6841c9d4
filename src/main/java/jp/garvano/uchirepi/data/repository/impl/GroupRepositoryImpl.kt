/*
 * Keeps the invitation received through a link in memory, and calls GroupApi to fetch the group's
 * invitation URL and to join a group. Callers set and dismiss the held invitation themselves;
 * acceptInvitation leaves it in place. Both network calls run on the injected dispatcher inside
 * api.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.GroupApi
import app.repository.InvitationStore
import jp.garvano.uchirepi.data.api.request.group.GroupInvitationRequest
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.domain.entity.group.Invitation
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.ApiResult

/**
 * グループへの招待。招待リンクから受け取った招待は参加か破棄まで保持する。
 */
class GroupRepositoryImpl(
    private val groupApi: GroupApi,
    private val dispatcher: CoroutineDispatcher,
) : InvitationStore {
    @Volatile
    private var invitation: Invitation? = null

    override fun currentInvitation(): Invitation? = invitation

    override fun setInvitation(data: Invitation) {
        invitation = data
    }

    override fun dismissInvitation() {
        invitation = null
    }

    override suspend fun getInvitationUrl(): String = withContext(dispatcher) {
        api { groupApi.getInvitationUrl().invitation_url }
    }

    override suspend fun acceptInvitation(data: Invitation): ApiResult<GroupInvitationError, Unit> = withContext(dispatcher) {
        api {
            // Failures are mapped to the domain error by constant name, e.g. ALREADY_JOINED to
            // GroupInvitationError.ALREADY_JOINED; valueOf throws IllegalArgumentException for a
            // name with no matching constant.
            when (val result = groupApi.addUserToGroup(data.groupId.value, GroupInvitationRequest(data.invitationCode))) {
                is ApiResult.Success -> ApiResult.Success(Unit)
                is ApiResult.Failure -> ApiResult.Failure(GroupInvitationError.valueOf(result.error.error_code.name))
            }
        }
    }
}
