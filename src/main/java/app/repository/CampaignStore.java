package app.repository;

import java.util.List;

import campaign.Campaign;
import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;

import coroutines.Continuation;

/**
 * キャンペーンに関わるストアのインターフェース
 */
public interface CampaignStore {

	@NotNull StateFlowImpl loadingFlow();

	@NotNull StateFlowImpl errorFlow();

	/**
	 * キャンペーンを提供する
	 */
	Object getCampaigns(@NotNull Continuation<? super List<Campaign>> $completion);
}
