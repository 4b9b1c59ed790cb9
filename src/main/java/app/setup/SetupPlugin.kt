/*
 * A plugin adds its setup by acting on the builder passed to apply.
 */
package app.setup

interface SetupPlugin {
    fun apply(registry: SetupBuilder)
}
