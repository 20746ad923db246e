/*
 * Sets up navigation and startup work for the activity each time composition is not skipped. It
 * creates a remembered NavHostController, stores it on the activity and renders
 * AppNavGraph.Content with it. It passes the activity intent to MainActivity.handleIntent and
 * registers listeners on the task that g_2.c().b(intent) returns. The view model's repository flow
 * collector is started once per instance, guarded by repositoryCollectorStarted, and then
 * MainStartupEffect is given to p0_2.d.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.data.api.client.ApiClientCallbacks
import android.content.Context
import androidx.compose.ui.platform.c5_2
import androidx.compose.ui.platform.v1_2
import androidx.compose.ui.platform.x0_2
import androidx.navigation.compose.o
import androidx.navigation.compose.q
import app.version.RepositoryFlowBlock
import c5.k
import c5.p0_2
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.main.theme.RepositoryCollector
import l5.n
import app.nav.graph.AppNavGraph
import rn.l0_2
import app.ui.DeepLinkHandler
import app.ui.TaskResultForwarder
import wg.g_2
import java.util.Arrays
import androidx.lifecycle.viewModelScope

class ComposableLambdaInstance(val activity: MainActivity) : (k, Int) -> Unit {
    /**
     * This is set on the first non-skipped pass, so the repository collector is launched at most
     * once per ComposableLambdaInstance even though invoke runs again on every recomposition.
     */
    private var repositoryCollectorStarted = false

    override fun invoke(composer: k, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 11) == 2 && composer.t()) {
            composer.v()
        } else {
            val navigators = arrayOf<Navigator<*>>()
            composer.f(-514773754)
            val navigatorsCopy = Arrays.copyOf(navigators, 0)
            composer.f(-312215566)
            val context = composer.e(x0_2.b_4) as Context
            val inputs = Arrays.copyOf(navigatorsCopy, navigatorsCopy.size)
            val restoreNavController = androidx.navigation.compose.p(context)
            // Remembered nav controller, restored from saved state when available.
            val navController = androidx.emoji2.text.p.d(
                inputs,
                n(o.a, restoreNavController),
                q(context),
                composer,
                4
            ) as NavHostController
            for (navigator in navigatorsCopy) {
                navController.w.a(navigator)
            }
            composer.E()
            composer.E()
            // The controller is stored before the graph and intent handling below, which read it
            // back through activity.navController!!. It is reassigned on every non-skipped pass.
            activity.navController = navController
            val localValue = composer.e(v1_2.o_2) as c5_2
            AppNavGraph.Content(activity.navController!!, activity.jsonConverter, localValue, composer, 584)
            val intent = activity.intent
            MainActivity.handleIntent(activity, activity.navController!!, intent, composer, 584)
            activity.navController!!
            val dynamicLinks = g_2.c()
            val task = dynamicLinks.b(activity.intent)
            // Both listeners take the activity as their first argument. Success results go through
            // TaskResultForwarder to a DeepLinkHandler for this activity, and failures go to
            // ApiClientCallbacks. A new task and listener pair is made on every non-skipped pass.
            task.addOnSuccessListener(activity, TaskResultForwarder(DeepLinkHandler(activity)))
                .addOnFailureListener(activity, ApiClientCallbacks())
            val model = activity.viewModel
            val repository = model.repository
            if (!repositoryCollectorStarted) {
                repositoryCollectorStarted = true
                // RepositoryFlowBlock over the repository is wrapped and handed with Dispatchers.c
                // to h2.e_2.D. The result is then combined with RepositoryCollector and passed to
                // h2.e_2.J with model.viewModelScope, not a composition scope.
                val flow = h2.e_2.D(rn.u0_2(RepositoryFlowBlock(repository, null)), kotlinx.coroutines.Dispatchers.c)
                h2.e_2.J(l0_2(RepositoryCollector(model, null), flow), model.viewModelScope)
            }
            p0_2.d(true, MainStartupEffect(activity, null), composer)
        }
    }
}
