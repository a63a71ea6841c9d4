package app.common

/**
 * 日時の取得元
 */
class DateTimeRepository
