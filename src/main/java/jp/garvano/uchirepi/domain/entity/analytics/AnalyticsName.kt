package jp.garvano.uchirepi.domain.entity.analytics

/** Analytics names are the constant names in snake case: RegistMemo -> "regist_memo". */
internal fun analyticsName(name: String): String =
    name.replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()
