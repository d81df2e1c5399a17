package app.di

import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/** The application context the module provides. */
val ApplicationContextModule.contextProvider: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
