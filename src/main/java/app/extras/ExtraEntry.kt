/*
 * An entry type with no state, held in setup builders' lists.
 */
package app.extras

class ExtraEntry
