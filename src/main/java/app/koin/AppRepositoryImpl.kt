package app.koin

/**
 * The one AppRepository of the app, bound as a singleton in app.di.KoinConfig.
 */
object AppRepositoryImpl : AppRepository
