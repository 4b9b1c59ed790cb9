package app.media

/** The media state an encoder session starts from. */
interface MediaSnapshot
