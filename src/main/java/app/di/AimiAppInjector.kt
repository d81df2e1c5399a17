package app.di

/** The application component as the application's injection reads it (SingletonComponent). */
interface AimiAppInjector
