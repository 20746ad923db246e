/*
 * Logs one screen-view event for the screen named at construction and reports progress to a
 * collector the caller supplies: it emits Loading, awaits the repository call through
 * ApiResultFactory, then emits Success.
 */
package app.usecase.user

import app.flow.util.ApiResultFactory
import org.json.JSONObject
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant
import java.time.format.DateTimeFormatter
import repository.ScreenViewRepository

class LogScreenViewSuspend(private val useCase: ScreenViewRepository,
                           private val isStart: Boolean,
                           private val screenName: String) {

    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)

        // The event name depends only on isStart. The timestamp is the current UTC instant in
        // ISO-8601 with a Z suffix, and meta is a JSON string such as {"screen_name":"home"}.
        ApiResultFactory.awaitResult(
            useCase.userRepository.logScreenView(
                name = if (isStart) "screen_view_start" else "screen_view_end",
                timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now()),
                meta = JSONObject().put("screen_name", screenName).toString()
            )
        )

        // This line is reached only when awaitResult returns normally; an exception skips Success
        // and propagates to the caller.
        collector.emit(Resource.Success(Unit))
    }


}
