/*
 * Analytics user property keys; value gives snake case, e.g. IsSmartReceiptCooperated becomes
 * is_smart_receipt_cooperated.
 */
package jp.garvano.uchirepi.domain.entity.analytics

enum class AnalyticsPropertyKey {
    BirthYear,
    ChildBirthYears,
    FirebaseUid,
    Gender,
    HousemateIds,
    Invited,
    IsSmartReceiptCooperated,
    KarteVisitorId,
    LoginUserId,
    Occupation,
    Prefecture,
    SelectAvatar,
    WithChild,
    ;

    val value: String get() = analyticsName(name)
}
