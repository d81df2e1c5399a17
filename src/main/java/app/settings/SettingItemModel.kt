package app.settings

/** One row of the settings list. */
interface SettingItemModel
