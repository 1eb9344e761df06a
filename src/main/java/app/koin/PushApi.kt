package app.koin

/**
 * The push service as the app's Koin module offers it (bound in app.di.KoinConfig). No compiled
 * code calls a member yet; later parts add the ones they use.
 */
interface PushApi
