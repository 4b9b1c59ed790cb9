// Stand-in for firebase-encoders' EncodingException (Firebase is not served).
package com.google.firebase.encoders

class EncodingException(message: String) : Exception(message)
