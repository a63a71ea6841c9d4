package app.repository;

import jp.garvano.uchirepi.domain.entity.home.Home;

import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;

import coroutines.Continuation;

/**
 *
 * ホーム情報を扱うストア
 *
 */
public interface HomeStore {

	@NotNull StateFlowImpl homeFlow();

	/**
	 * Menu and notifications use a different flow type from homeFlow.
	 */
	@NotNull kotlinx.coroutines.flow.c_2 menuFlow();

	@NotNull kotlinx.coroutines.flow.c_2 notificationsFlow();

	Object getHome(@NotNull Continuation<? super Home> $completion);
}
