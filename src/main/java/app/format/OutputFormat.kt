/*
 * A format type with no state and no members.
 */
package app.format

class OutputFormat
