/*
 * An encoder type with no state and no members.
 */
package app.video

class EncoderInstance
