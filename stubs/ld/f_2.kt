// Stand-in for kotlinx.coroutines' shortened flow collector: the real FlowCollector.
package ld

typealias f_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
