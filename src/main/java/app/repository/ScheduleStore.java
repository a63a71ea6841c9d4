/*
 * Declares schedule storage: a Boolean state flow and suspending set and clear calls.
 */
package app.repository;

import java.time.ZonedDateTime;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * 時刻に関わる情報
 *
 */
public interface ScheduleStore {
	@NotNull StateFlow<Boolean> scheduleFlow();

	Object setSchedule(
			ZonedDateTime data,
			@NotNull Continuation<? super Unit> $completion);
	Object clearSchedule(@NotNull Continuation<? super Unit> $completion);
}
