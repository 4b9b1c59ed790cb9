/*
 * A menu type with no state, passed to the MenuCallback methods.
 */
package app.menu

class MenuModel
