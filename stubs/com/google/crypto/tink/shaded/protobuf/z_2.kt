// Stands in for Tink's shaded protobuf marker z_2 (shortened name); nothing is called on it.
package com.google.crypto.tink.shaded.protobuf

interface z_2
