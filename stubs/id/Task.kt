// Stand-in for the shortened coroutines task type: a running coroutine's Job.
package id

interface Task : kotlinx.coroutines.Job
