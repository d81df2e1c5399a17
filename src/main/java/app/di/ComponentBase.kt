package app.di

/** The activity component as the activity's injection reads it (ViewModelComponent). */
interface ComponentBase
