// Stand-ins for mobile_scanner's start errors (a Flutter plugin, not served).
package dev.steenbakker.mobile_scanner

class AlreadyStarted : Exception()
class CameraError : Exception()
class NoCamera : Exception()
