// Stand-in for the shortened kotlinx.coroutines dispatcher type.
package id

typealias y_2 = kotlinx.coroutines.CoroutineDispatcher
