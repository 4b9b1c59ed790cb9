package app.core

/** Receives the touches of a view. */
interface TouchListener
