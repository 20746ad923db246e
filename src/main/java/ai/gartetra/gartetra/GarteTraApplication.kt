/*
 * Runs the base onCreate first, then passes the application to AppSetup.initialize.
 */
package ai.gartetra.gartetra

import app.viewmodel.BaseApplication
import wf.AppSetup

class GarteTraApplication: BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AppSetup.initialize(this)
    }
}
