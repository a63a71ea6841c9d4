/*
 * Declares startup state: synchronous status checks and cache commands, plus one suspending
 * loadConfiguration that yields a StartupConfiguration.
 */
package app.repository;

import java.time.ZonedDateTime;

import kotlin.coroutines.Continuation;
import jp.garvano.uchirepi.domain.entity.startup.StartupConfiguration;

import org.jetbrains.annotations.NotNull;

public interface StartupStore {
	boolean isLoaded();
	boolean isOnline();
	boolean hasApprovedTerms();
	boolean isExpired();
	boolean hasPendingUpdate();
	ZonedDateTime lastUpdatedAt();
	StartupConfiguration currentConfiguration();

	void markShown();
	void refresh();
	void clearCache();
	void reset();

	Object loadConfiguration(@NotNull Continuation<? super StartupConfiguration> $completion);
}
