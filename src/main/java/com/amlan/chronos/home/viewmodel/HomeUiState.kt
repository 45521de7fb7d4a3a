package com.amlan.chronos.home.viewmodel

/** What the capture screen shows: the upload progress, and the language choice (null: unchanged). */
data class HomeUiState(val showProgress: Boolean = false, val fontChanged: Boolean? = null)
