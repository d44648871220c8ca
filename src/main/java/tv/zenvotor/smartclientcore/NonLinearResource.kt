/*
 * Holds one non-linear resource's type, content, API framework and creative type as an immutable
 * value serializable through JSONConvertible.
 */
package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Model class containing Resource data
 */
data class NonLinearResource(val type: NonLinearResourceType,
                             val resource: String,
                             val apiFramework: String,
                             val creativeType: String) : JSONConvertible {
    /**
     * Only calls the interface's default, so serialization follows JSONConvertible unchanged.
     */
    override fun toJSON(): String {
        return super.toJSON()
    }
}
