package identification

// ユーザーを識別するための情報を保持する
data class IdentificationInfo(val userId: Int, val karteId: String?, val appVersion: String = "1.10.1", val modelName: String, val osVersion: String)
