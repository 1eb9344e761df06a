package app.model

/**
 * Remote config entries that carry upload size limits.
 */
interface UploadConfig : RemoteConfig
