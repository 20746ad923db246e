/*
 * Lets a no-argument Kotlin function run wherever a TaskAction is expected.
 */
package app.callback

import handlers.TaskAction

class Function0Runnable(private val action: Function0<Unit>): TaskAction {
    override fun run() {
        this.action()
    }
}
