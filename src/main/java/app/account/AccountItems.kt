/*
 * Builds the account section of the settings list on each invocation. It reads the current user,
 * device id and manage-account URL from the three states, wraps them in setting item models and
 * passes the list with a resource id to b_2.h. The logout and manage-account callbacks are kept in
 * composer slots through G and b0, so the same objects are reused until their inputs change.
 */
package app.account

import V.T_2
import V.Y_2
import android.content.Context
import app.links.LinkAction
import app.model2.UserProfile
import app.profile.ProfileCallbacks
import app.settings.ButtonSettingItemModel
import app.settings.InfoSettingItemModel
import app.settings.SettingItemModel
import fm.aimi.android.app.navigation.Route
import java.util.Locale

class AccountItems(
    private val onDeviceIdClicked: () -> Unit,
    private val onLoggedOut: (Boolean) -> Unit,
    private val context: Context,
    private val userState: Y_2<*>,
    private val deviceIdState: Y_2<*>,
    private val manageAccountUrlState: Y_2<*>,
) : (C.c_2, V.n_2, Int) -> Unit {
    override fun invoke(itemScope: C.c_2, composer: V.n_2, changed: Int) {
        // The mask passes only when bit 4 is set and bit 0 is clear, e.g. changed = 16 gives 16;
        // then, if x() also holds, L() is called and no items are built.
        if ((changed and 0x11) == 16 && (composer as V.r_2).x()) {
            (composer as V.r_2).L()
        } else {
            val user = userState.value as UserProfile?
            val accountInfo = InfoSettingItemModel(2131820662, user?.email)
            // deviceIdState must hold a non-null String, since the cast fails on null; Locale.ROOT
            // keeps the uppercasing independent of the device locale.
            val deviceId = (deviceIdState.value as String).uppercase(Locale.ROOT)
            val deviceIdItem = ButtonSettingItemModel(2131820572, onDeviceIdClicked, "device_id", deviceId, true)
            val logoutKey = Route.Profile.route + "_logout"
            val composerImpl = composer as V.r_2
            composerImpl.R(-2089713620)
            val invalidLogout = composerImpl.f(onLoggedOut)
            var logoutAction = composerImpl.G()
            val empty: T_2 = V.m_2.a
            // A new ProfileCallbacks is stored only when f reports onLoggedOut as changed or the
            // slot still holds the V.m_2.a marker; otherwise the stored one is reused.
            if (invalidLogout || logoutAction === empty) {
                logoutAction = ProfileCallbacks(2, onLoggedOut)
                composerImpl.b0(logoutAction)
            }
            val onLogout = logoutAction as () -> Unit
            composerImpl.p(false)
            val items = mutableListOf<SettingItemModel>(
                accountInfo,
                deviceIdItem,
                ButtonSettingItemModel(2131820819, onLogout, logoutKey, null, false),
            )
            val manageAccountUrl = manageAccountUrlState.value as String?
            composerImpl.R(-2089706821)
            // With a URL the final order is info, manage account, device id, logout; without one
            // the manage item is absent and the list keeps three entries.
            if (manageAccountUrl != null) {
                composerImpl.R(-2089699570)
                val invalidLink = composerImpl.h(context) or composerImpl.f(manageAccountUrl)
                var linkAction = composerImpl.G()
                if (invalidLink || linkAction === empty) {
                    linkAction = LinkAction(context, 10, manageAccountUrl)
                    composerImpl.b0(linkAction)
                }
                val onManageAccount = linkAction as () -> Unit
                composerImpl.p(false)
                // Placed directly after the account info item
                items.add(1, ButtonSettingItemModel(2131820879, onManageAccount, "manage_account", null, false))
            }
            composerImpl.p(false)
            android.support.v4.media.session.b_2.h(2131820571, items, composerImpl, 6)
        }
    }
}
