/*
 * Campaign record; only link_url may be missing, then defaulting to null.
 */
package jp.garvano.uchirepi.data.api.entity.campaign

import java.time.ZonedDateTime

import kotlinx.serialization.Serializable

import serializer.ZonedDateTimeSerializer

/**
 * Dates use ZonedDateTimeSerializer; kotlinx serialization has no built-in java.time support.
 */
@Serializable
data class CampaignItem(
    val id: Int,
    val link_url: String? = null,
    val image_url: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val start_date: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val end_date: ZonedDateTime
)
