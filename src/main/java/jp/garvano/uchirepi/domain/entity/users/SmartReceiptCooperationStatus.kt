/*
 * Domain cooperation status, without the API enum's @Serializable annotation.
 */
package jp.garvano.uchirepi.domain.entity.users

enum class SmartReceiptCooperationStatus {
    Cooperated,
    NotCooperated,
}
