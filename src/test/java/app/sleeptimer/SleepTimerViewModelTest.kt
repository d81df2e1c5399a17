/*
 * Checks that SleepTimerViewModel turns the timer off when it gets the Off entry after a one-hour
 * timer has started. The view model is built from timer options without the thirty-second
 * duration, a feature provider over stored preferences and an auth manager, and a media client.
 */
package app.sleeptimer

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.player.ui2.SleepTimerValueWrapper
import app.preferences.PreferenceDataStore
import app.support.session.ApiClient
import auth.AuthManager
import auth.FeatureProvider
import credentials.CredentialStore
import credentials.TokenStorage
import fm.aimi.android.app.R
import fm.aimi.android.app.media.MediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timer.TimerDuration
import timer.TimerOffState
import timer.TimerOptions

@RunWith(RobolectricTestRunner::class)
class SleepTimerViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun viewModel(): SleepTimerViewModel {
        val config = ClientConfig(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        val storage = TokenStorage(app)
        // The auth manager is built from token storage and the client id and domain string
        // resources; no one is signed in.
        val auth = AuthManager(app, storage, config, CredentialStore(ApiClient(config), storage))
        val features = FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.Default), app), auth)
        return SleepTimerViewModel(TimerOptions(TimerDuration.entries - TimerDuration.ThirtySec), features, MediaClient(app))
    }

    @Test
    fun theOffEntryTurnsTheTimerOff() {
        val vm = viewModel()
        vm.startTimer(SleepTimerValueWrapper.Timed(TimerDuration.OneHour))
        vm.startTimer(SleepTimerValueWrapper.Off)
        // This is checked straight after the calls, without any wait, so the Off entry must reset
        // the state synchronously.
        assertEquals(TimerOffState, vm.sleepTimerState.value)
    }
}
