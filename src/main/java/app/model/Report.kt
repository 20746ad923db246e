package app.model

data class Report(
    val _id: String,
    val reportCategory: String,
    val reportType: String,
    val content: String,
    val reportId: String?,
    val updateAt: Long,
    val createdAt: Long
)
