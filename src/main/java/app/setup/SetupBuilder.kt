/*
 * The type setup plugins are applied to. It declares no members.
 */
package app.setup

interface SetupBuilder
