package app.config

/**
 * Build-wide switches of the app.
 */
object AppConfig {
    /**
     * A debug build talks to the test web hosts (see app.webview.loadFixedUrl).
     */
    fun isTestBuild(): Boolean = BuildConfig.DEBUG

    /**
     * The app runs against the test environment (test web hosts): in a debug build.
     */
    fun isTestEnv(): Boolean = isTestBuild()

    /**
     * Voice clone from an uploaded audio file (the upload tab beside recording) is offered in
     * every build.
     */
    fun isUploadEnabled(): Boolean = true
}
