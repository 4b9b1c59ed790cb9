/*
 * Lists error kinds, each with a fixed string code. Most codes follow the constant name, but
 * UserCanceled carries "userCancelled".
 */
package com.ixrevan.sns.internal.features.data.model.common

internal enum class MRTDError(val value: String) {


    Unknown("unknown"),
    ModuleNotFound("moduleNotFound"),
    ModuleMisconfigured("moduleMisconfigured"),
    HardwareUnavailable("hardwareUnavailable"),
    OsVersionUnsupported("osVersionUnsupported"),
    UserSkipped("userSkipped"),
    UserCanceled("userCancelled"),
    AccessDataMissing("accessDataMissing"),
    AccessDataRejected("accessDataRejected"),

}
