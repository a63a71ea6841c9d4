package app.repository;

import java.util.ArrayList;

import coroutines.Continuation;
import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;

public interface InputStore {
	@NotNull
	StateFlowImpl itemsFlow();

	/**
	 * Takes a raw list and an untyped continuation, so element types are not checked here.
	 */
	Object saveItems(@NotNull ArrayList items, @NotNull Continuation $completion);
	Object saveToken(@NotNull String token, @NotNull Continuation<? super Unit> $completion);
}
