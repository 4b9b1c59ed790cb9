package app.inject

/** A provider of one fixed instance: the injector's instance factory. */
typealias ValueHolder = d1.e_2
