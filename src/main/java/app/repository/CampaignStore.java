/*
 * Declares campaign storage: state flows for loading and error status, plus one coroutine-style
 * fetch.
 */
package app.repository;

import java.util.List;

import campaign.Campaign;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * キャンペーンに関わるストアのインターフェース
 */
public interface CampaignStore {

	/**
	 * loadingFlow carries an Integer rather than a Boolean, unlike errorFlow.
	 */
	@NotNull StateFlow<Integer> loadingFlow();

	@NotNull StateFlow<Boolean> errorFlow();

	/**
	 * キャンペーンを提供する
	 */
	Object getCampaigns(@NotNull Continuation<? super List<Campaign>> $completion);
}
