package app.dispatch2

typealias SessionCaptureCallback = androidx.camera.core.impl.CameraCaptureCallback
