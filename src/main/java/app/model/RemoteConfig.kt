package app.model

/**
 * One entry of the remote config list (v1/common/config); PluginTypeAdapter picks the
 * implementation from [type].
 */
interface RemoteConfig {
    /**
     * Both are non-null. The type decides the implementation when an entry is read.
     */
    val id: String
    val type: String
}
