/*
 * Declares home storage: the current Home as state, two Unit-typed event streams, and a suspending
 * getHome.
 */
package app.repository;

import jp.garvano.uchirepi.domain.entity.home.Home;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 *
 * ホーム情報を扱うストア
 *
 */
public interface HomeStore {

	@NotNull StateFlow<Home> homeFlow();

	/**
	 * SharedFlow<Unit> carries signals with no payload and, unlike StateFlow, holds no required
	 * current value.
	 */
	@NotNull SharedFlow<Unit> menuFlow();

	@NotNull SharedFlow<Unit> notificationsFlow();

	Object getHome(@NotNull Continuation<? super Home> $completion);
}
