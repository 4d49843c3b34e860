/*
 * Gson model for "network_exception_config": a pair of string arrays, one of exception types and
 * one of exception messages.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class NetWorkExceptionConfig(
    @SerializedName("exception_type")
    val causeTypeArr: Array<String>,
    @SerializedName("exception_msg")
    val causeMsgArr: Array<String>
) {
    /**
     * A data class compares array properties by reference. This override compares the arrays'
     * contents, so two configs with the same entries are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as NetWorkExceptionConfig

        if (!causeTypeArr.contentEquals(other.causeTypeArr)) return false
        if (!causeMsgArr.contentEquals(other.causeMsgArr)) return false

        return true
    }

    /**
     * Combines both arrays' content hashes with the usual 31 multiplier, so equal configs give the
     * same hash, as equals requires.
     */
    override fun hashCode(): Int {
        var result = causeTypeArr.contentHashCode()
        result = 31 * result + causeMsgArr.contentHashCode()
        return result
    }
}
