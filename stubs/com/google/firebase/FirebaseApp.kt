// Stand-in for Firebase's FirebaseApp (Firebase is not served).
package com.google.firebase

class FirebaseApp
