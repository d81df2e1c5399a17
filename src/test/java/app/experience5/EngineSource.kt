package app.experience5

import android.content.Context
import app.amos.data.AmosDataSource

internal fun engineSource(context: Context): AmosDataSource = AmosDataSource()
