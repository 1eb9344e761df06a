package appcontext

import android.content.Context
import app.koin.application

/** The application's context, for resources and colours outside a screen's own context. */
fun appContext(): Context = application
