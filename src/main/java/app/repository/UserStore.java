/*
 * Declares user storage: synchronous login and cached-profile checks, and two state flows. It also
 * has suspending lookups for avatars, prefectures, occupations, housemates, receipt cooperation,
 * unread count and account status, plus suspending registration, profile, logout and delete calls.
 */
package app.repository;

import java.util.List;

import app.mypages.model.MyPages;
import jp.garvano.uchirepi.domain.entity.avatar.Avatar;
import jp.garvano.uchirepi.domain.entity.housemate.Housemate;
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox;
import jp.garvano.uchirepi.domain.entity.occupation.Occupation;
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture;
import jp.garvano.uchirepi.domain.entity.users.AccountStatus;
import jp.garvano.uchirepi.domain.entity.users.Gender;
import jp.garvano.uchirepi.domain.entity.users.GroupType;
import jp.garvano.uchirepi.domain.entity.users.Profile;
import jp.garvano.uchirepi.domain.entity.users.SmartReceiptCooperationStatus;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import jp.garvano.uchirepi.domain.entity.avatar.AvatarId;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 *
 * ユーザ関連情報
 *
 */
 public interface UserStore {
	/**
	 * These three run synchronously; only the methods that take a Continuation suspend.
	 */
	boolean isLoggedIn();
	Profile cachedProfile();
	void clearUserCache();

	/**
	 * sessionFlow holds a Profile, and profileFlow holds an AvatarId.
	 */
	@NotNull StateFlow<Profile> sessionFlow();
	@NotNull StateFlow<AvatarId> profileFlow();

	Object getAvatars(@NotNull Continuation<? super List<Avatar>> completion);
	Object getPrefectures(@NotNull Continuation<? super List<Prefecture>> continuation);
	Object getOccupations(
			@NotNull Continuation<? super List<Occupation>> completion);
	/**
	 * Completes with HousemateCheckBox items, not Housemate.
	 */
	Object getHousemates(
			@NotNull Continuation<? super List<HousemateCheckBox>> completion);

	Object getSmartReceiptCooperation(
			@NotNull Continuation<? super SmartReceiptCooperationStatus> completion);

	/**
	 * The count arrives boxed as an Integer through the Continuation.
	 */
	Object fetchUnreadCount(
			@NotNull Continuation<? super Integer> completion);
	Object fetchAccountStatus(@NotNull Continuation<? super AccountStatus> $completion);

	/**
	 * The housemate here is the type from data.api.entity.users, while updateProfile takes the
	 * Housemate imported from the domain package. Occupation and prefecture are passed as int ids,
	 * and birthYear as a String.
	 */
	Object registerUser(
			@NotNull Avatar avatar,
			@NotNull String name,
			@NotNull GroupType groupType,
			@NotNull Gender gender,
			int occupationId,
			@NotNull String birthYear,
			int prefectureId,
			@NotNull jp.garvano.uchirepi.data.api.entity.users.Housemate housemate,
			@NotNull Continuation<? super Unit> $completion
	);
	/**
	 * Takes the avatar as its id and the gender as its code, while registration takes the Avatar
	 * and Gender objects.
	 */
	Object updateProfile(
			int avatarId,
			@NotNull String birthYear,
			int gender,
			@NotNull GroupType groupType,
			@NotNull Housemate housemate,
			@NotNull String name,
			int occupationId,
			int prefectureId,
			@NotNull Continuation<? super Unit> $completion
	);

	/**
	 * refreshProfile completes with Unit, while fetchProfile completes with the Profile itself.
	 */
	Object refreshProfile(@NotNull Continuation<? super Unit> completion);
	Object fetchProfile(@NotNull Continuation<? super Profile> completion);

	Object getMyPages(
			@NotNull Continuation<? super MyPages> completion);

	/**
	 * Both calls complete with Unit, so their signatures carry no result value.
	 */
	Object logout(@NotNull Continuation<? super Unit> completion);
	Object deleteUser(@NotNull Continuation<? super Unit> completion);
}
