/*
 * Stateless singleton action whose invoke has an empty body, so calling it any number of times
 * changes nothing.
 */
package app.voice.config2

object EmptyAction2: () -> (Unit){
    override fun invoke() {

    }
}
