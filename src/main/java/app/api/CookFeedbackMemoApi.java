/*
 * Suspend-style fetch of a CookFeedbackMemoSummaryResponse for one month, chosen by plain int year
 * and month arguments.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.cook_feedback_memo.CookFeedbackMemoSummaryResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface CookFeedbackMemoApi {

    Object getSummary(
            int year,
            int month,
            @NotNull Continuation<? super CookFeedbackMemoSummaryResponse> continuation
    );
}
