package app.koin

/**
 * The one PushApi of the app, bound as a singleton in app.di.KoinConfig.
 */
object PushApiImpl : PushApi
