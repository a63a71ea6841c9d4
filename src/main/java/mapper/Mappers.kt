/*
 * Converts API entities and responses to domain types, and a few domain types back to API values.
 * Each when is used as a value, so it must cover every constant; a new API constant stops the
 * build until it is mapped. Profile conversions reuse the enum mappers and wrap raw ids in
 * FirebaseId and ProfileId. RecipesResponse conversion reuses the item and pagination mappers.
 */
package mapper

import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction
import jp.garvano.uchirepi.data.api.entity.recipe.FavoriteSelectStatus
import jp.garvano.uchirepi.data.api.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeItem
import jp.garvano.uchirepi.data.api.entity.users.Profile
import jp.garvano.uchirepi.data.api.response.recipe.RecipesResponse
import jp.garvano.uchirepi.data.api.response.users.ProfileResponse
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import model.RecipeList
import jp.garvano.uchirepi.data.api.entity.users.AccountStatus as ApiAccountStatus
import jp.garvano.uchirepi.data.api.entity.users.Gender as ApiGender
import jp.garvano.uchirepi.data.api.entity.users.GroupType as ApiGroupType
import jp.garvano.uchirepi.data.api.entity.users.Housemate as ApiHousemate
import jp.garvano.uchirepi.data.api.entity.users.SmartReceiptCooperationStatus as ApiSmartReceiptCooperationStatus
import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction as DomainChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem as DomainNoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem as DomainRecipeItem
import jp.garvano.uchirepi.domain.entity.users.AccountStatus
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile as DomainProfile
import jp.garvano.uchirepi.domain.entity.users.SmartReceiptCooperationStatus

/** The cursor API reads forward only, so there is no previous key. */
fun Pagination.toPagination() = app.pagination.Pagination(prevKey = null, nextKey = next)

/**
 * Only FavoriteSelectStatus.SELECTED becomes true; every other status becomes false. Fields are
 * passed by position, so their order must match DomainRecipeItem's constructor.
 */
fun RecipeItem.toRecipeItem() = DomainRecipeItem(
    RecipeId(id),
    name,
    cooking_minutes,
    thumbnail_image,
    logo_image_url,
    select_favorite_status == FavoriteSelectStatus.SELECTED,
)

/**
 * Same fields as toRecipeItem, minus the favorite flag, again passed by position.
 */
fun NoFavoriteRecipeItem.toNoFavoriteRecipeItem() =
    DomainNoFavoriteRecipeItem(RecipeId(id), name, cooking_minutes, thumbnail_image, logo_image_url)

/**
 * The page keeps the response's item order. Its keys come from Pagination.toPagination, so prevKey
 * is always null.
 */
fun RecipesResponse.toRecipeList() = RecipeList(items.map { it.toRecipeItem() }, pagination.toPagination())

/**
 * GOOD, NORMAL and BAD map one to one onto the domain reactions.
 */
fun ChildReaction.toChildReaction() = when (this) {
    ChildReaction.GOOD -> DomainChildReaction.Good
    ChildReaction.NORMAL -> DomainChildReaction.Normal
    ChildReaction.BAD -> DomainChildReaction.Bad
}

fun ApiGroupType.toDomain() = when (this) {
    ApiGroupType.HAS_CHILD -> GroupType.HasChild
    ApiGroupType.OTHER -> GroupType.Other
}

/**
 * The names differ here: MALE becomes Man and FEMALE becomes Woman.
 */
fun ApiGender.toDomain() = when (this) {
    ApiGender.UNKNOWN -> Gender.Unknown
    ApiGender.MALE -> Gender.Man
    ApiGender.FEMALE -> Gender.Woman
    ApiGender.OTHER -> Gender.Other
}

fun ApiAccountStatus.toDomain() = when (this) {
    ApiAccountStatus.INDIVIDUAL -> AccountStatus.INDIVIDUAL
    ApiAccountStatus.GROUP_OWNER -> AccountStatus.GROUP_OWNER
}

fun ApiSmartReceiptCooperationStatus.toDomain() = when (this) {
    ApiSmartReceiptCooperationStatus.Cooperated -> SmartReceiptCooperationStatus.Cooperated
    ApiSmartReceiptCooperationStatus.NotCooperated -> SmartReceiptCooperationStatus.NotCooperated
}

/**
 * From the Profile entity, a null gender stays null, and housemate is passed through unchanged.
 */
fun Profile.toProfile() = DomainProfile(
    avatarUrl = avatarUrl,
    name = name,
    groupType = groupType.toDomain(),
    firebaseUid = FirebaseId(firebaseUid),
    id = ProfileId(id),
    birthYear = birthYear,
    gender = gender?.toDomain(),
    housemate = housemate,
    occupationId = occupationId,
    prefectureId = prefectureId,
)

/**
 * From the response, gender is mapped directly, and housemate is rebuilt from child_birth_years
 * and housemate_ids in that order.
 */
fun ProfileResponse.toProfile() = DomainProfile(
    avatarUrl = avatarUrl,
    name = name,
    groupType = groupType.toDomain(),
    firebaseUid = FirebaseId(firebaseUid),
    id = ProfileId(id),
    birthYear = birthYear,
    gender = gender.toDomain(),
    housemate = Housemate(housemate.child_birth_years, housemate.housemate_ids),
    occupationId = occupationId,
    prefectureId = prefectureId,
)

/**
 * Only the avatar's raw id value goes out.
 */
fun Avatar.toData() = id.value

/**
 * Gender goes out as its code, not through the API enum.
 */
fun Gender.toData() = code

fun GroupType.toData() = when (this) {
    GroupType.HasChild -> ApiGroupType.HAS_CHILD
    GroupType.Other -> ApiGroupType.OTHER
}

/**
 * childBirthYears and housemateIds are passed by position.
 */
fun Housemate.toData() = ApiHousemate(childBirthYears, housemateIds)
