package app.koin

/**
 * App-wide data access as the Koin module offers it (bound in app.di.KoinConfig). No compiled
 * code calls a member yet; later parts add the ones they use.
 */
interface AppRepository
