/*
 * User account calls in the suspend style. Five reads take only a Continuation and resolve to
 * separate response types; registerProfile and editProfile both send a ProfileRequest and resolve
 * to ProfileResponse, the same type getProfile returns; deleteUser resolves to a retrofit2
 * Response wrapping Unit.
 */
package app.api;

import retrofit2.Response;

import jp.garvano.uchirepi.data.api.request.users.ProfileRequest;
import jp.garvano.uchirepi.data.api.response.users.MyPagesResponse;
import jp.garvano.uchirepi.data.api.response.users.MyProfileIdResponse;
import jp.garvano.uchirepi.data.api.response.users.ProfileResponse;
import jp.garvano.uchirepi.data.api.response.users.ProfileStatusResponse;
import jp.garvano.uchirepi.data.api.response.users.SmartReceiptCooperationStatusResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface UserApi {

    Object getProfile(
            @NotNull Continuation<? super ProfileResponse> continuation
    );

    Object getMyProfileId(
            @NotNull Continuation<? super MyProfileIdResponse> continuation
    );

    Object getProfileStatus(
            @NotNull Continuation<? super ProfileStatusResponse> continuation
    );

    Object getMyPages(
            @NotNull Continuation<? super MyPagesResponse> continuation
    );

    /**
     * Resolves to SmartReceiptCooperationStatusResponse; like the other reads, it takes no
     * parameter besides the Continuation.
     */
    Object getSmartReceiptCooperation(
            @NotNull Continuation<? super SmartReceiptCooperationStatusResponse> continuation
    );

    /**
     * Shares its request and result types with editProfile, so the two differ only in which call
     * is made.
     */
    Object registerProfile(
            @NotNull ProfileRequest request,
            @NotNull Continuation<? super ProfileResponse> continuation
    );

    Object editProfile(
            @NotNull ProfileRequest request,
            @NotNull Continuation<? super ProfileResponse> continuation
    );

    /**
     * Takes no arguments and resolves to a Response-wrapped Unit.
     */
    Object deleteUser(
            @NotNull Continuation<? super Response<Unit>> continuation
    );

}
