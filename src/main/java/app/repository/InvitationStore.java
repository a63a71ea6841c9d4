/*
 * Declares invitation handling: synchronous get, set and dismiss of the current Invitation, plus
 * suspending calls to fetch an invitation URL and to accept an invitation.
 */
package app.repository;

import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError;
import jp.garvano.uchirepi.domain.entity.group.Invitation;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import result.ApiResult;

import org.jetbrains.annotations.NotNull;

public interface InvitationStore {
	Invitation currentInvitation();
	Object getInvitationUrl(@NotNull Continuation<? super String> $completion);
	/**
	 * Completes with an ApiResult whose type arguments are a GroupInvitationError subtype and
	 * Unit.
	 */
	Object acceptInvitation(
			@NotNull Invitation data,
			@NotNull Continuation<? super ApiResult<? extends GroupInvitationError, Unit>> $completion
	);
	void setInvitation(@NotNull Invitation data);
	void dismissInvitation();
}
