/*
 * A Runnable whose action depends on kind: 0 calls startCalling(false) on a CallViewModel, 1
 * invokes a function, 2 throws NullPointerException, and any other value sets up a manager. That
 * setup fills the manager's fields from its app's context, resolves a log source name and
 * registers a weak reference with an app state monitor. It then builds application and Android
 * info with the package name and version name. Only after manager.c is set does it drain the
 * pending events onto the manager's executor.
 */
package app.ui2

import ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel
import android.content.pm.PackageManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function0

class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CallViewModel).startCalling(false)
            1 -> (target as Function0<Unit>).invoke()
            2 -> {
                target as o9.u_2
                throw NullPointerException()
            }
            else -> {
                val manager = target as zh.e_2
                val firebaseApp = manager.d
                firebaseApp.a()
                val appContext = firebaseApp.a
                manager.s = appContext
                manager.x = appContext.packageName
                manager.t = rh.a_2.e()
                val context = manager.s
                manager.u = zh.c_2(context, ai.i_2(100L, 1L, TimeUnit.MINUTES))
                manager.v = qh.a_2.a()
                val transportFactoryProvider = manager.p
                val configResolver = manager.t
                // Creates the rh.f_2 instance lazily while holding its class lock, so concurrent
                // runs share one instance.
                val logSourceConfig = synchronized(rh.f_2::class.java) {
                    if (rh.f_2.a == null) {
                        rh.f_2.a = rh.f_2()
                    }
                    rh.f_2.a
                }
                val logSourceName: String
                // When ph.a_2.a is set, the name is fixed to "FIREPERF" and the remote value is
                // never read.
                if (ph.a_2.a) {
                    logSourceName = "FIREPERF"
                } else {
                    // An id found in the map with a non-null name is saved under the LogSourceName
                    // key and used. An unknown id or a null name falls back to the value from
                    // configResolver.d, or to "FIREPERF" when cached.b() is false.
                    val sourceId = configResolver.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L).toLong()
                    val sources = rh.f_2.b
                    if (sources.containsKey(sourceId)) {
                        val name = sources[sourceId]
                        if (name != null) {
                            configResolver.c.f("com.google.firebase.perf.LogSourceName", name)
                            logSourceName = name
                        } else {
                            val cached = configResolver.d(logSourceConfig)
                            logSourceName = if (cached.b()) cached.a() else "FIREPERF"
                        }
                    } else {
                        val cached = configResolver.d(logSourceConfig)
                        logSourceName = if (cached.b()) cached.a() else "FIREPERF"
                    }
                }
                manager.q = zh.a_2(transportFactoryProvider, logSourceName)
                val appStateMonitor = manager.v
                // Only a weak reference to zh.e_2.B is added, under the lock of the monitor's set.
                val reference = WeakReference(zh.e_2.B)
                synchronized(appStateMonitor.f) {
                    appStateMonitor.f.add(reference)
                }
                val applicationInfo = bi.c_2.Q()
                manager.w = applicationInfo
                val currentApp = manager.d
                currentApp.a()
                val appId = currentApp.c.b
                // Each builder gets its t() call before every write through b, and this order
                // holds for each field set below.
                applicationInfo.t()
                bi.c_2.F(applicationInfo.b, appId)
                val androidInfo = bi.a_2.L()
                val packageName = manager.x
                androidInfo.t()
                bi.a_2.F(androidInfo.b as bi.a_2, packageName)
                androidInfo.t()
                bi.a_2.G(androidInfo.b as bi.a_2)
                val packageContext = manager.s
                var versionName = ""
                try {
                    val installedVersion = packageContext.packageManager.getPackageInfo(packageContext.packageName, 0).versionName
                    if (installedVersion != null) {
                        versionName = installedVersion
                    }
                } catch (ex: PackageManager.NameNotFoundException) {
                    // the version name stays empty
                }
                androidInfo.t()
                bi.a_2.H(androidInfo.b as bi.a_2, versionName)
                applicationInfo.t()
                bi.c_2.J(applicationInfo.b, androidInfo.r() as bi.a_2)
                manager.c.set(true)
                // Polls until the queue reads empty, sending each non-null event to the executor
                // as ig.m(2, manager, event); a null poll is skipped and the loop checks again.
                while (true) {
                    val pendingEvents = manager.b
                    if (pendingEvents.isEmpty()) {
                        return
                    }
                    val event = pendingEvents.poll()
                    if (event != null) {
                        manager.r.execute(ig.m(2, manager, event))
                    }
                }
            }
        }
    }
}
