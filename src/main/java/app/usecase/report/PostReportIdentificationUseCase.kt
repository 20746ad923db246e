/*
 * Exposes report identification as a cold flow of Resource<String>. Nothing is submitted until the
 * flow is collected, and each collection builds a fresh PostReportIdentificationInvoke from the
 * given arguments. Exceptions thrown upstream, including the one for a failed status, are caught
 * and passed to PostReportIdentificationErrorHandler. The handler emits one Failure, and the flow
 * then completes.
 */
package app.usecase.report

import javax.inject.Inject
import app.repository.ReportRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostReportIdentificationUseCase @Inject constructor(
    internal val reportRepository: ReportRepository,
) : UseCase(1) {

    fun identify(
        userId: String,
        mediaUrl: String,
        sourceUrl: String,
        title: String,
        description: String,
        language: String,
        region: String,
        locale: String,
        source: String?,
        extra: String?
    ) = flow<Resource<String>> {
        PostReportIdentificationInvoke(
            useCase = this@PostReportIdentificationUseCase,
            userId = userId,
            mediaUrl = mediaUrl,
            sourceUrl = sourceUrl,
            title = title,
            description = description,
            language = language,
            region = region,
            locale = locale,
            source = source,
            extra = extra
        ).invoke(this)

    }.catch { exception ->
        PostReportIdentificationErrorHandler(this@PostReportIdentificationUseCase).invoke(this, exception)
    }
}
