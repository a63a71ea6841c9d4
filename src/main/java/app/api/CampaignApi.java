/*
 * Suspend-style call with no inputs that resolves to a CampaignsResponse through its Continuation.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.campaign.CampaignsResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface CampaignApi {

    Object getCampaigns(
            @NotNull Continuation<? super CampaignsResponse> continuation
    );
}
