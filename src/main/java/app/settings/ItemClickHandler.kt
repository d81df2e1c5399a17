/*
 * Turns one incoming value into a state update, a navigation, a list build or a callback. kind
 * chooses the branch, and owner and captured are cast to whatever that branch needs. Most branches
 * return Unit; kind 6 returns the buildNavGraph result and kind 8 returns the index. The secondary
 * constructor fixes kind at 5, storing state as owner and density as captured.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsParam
import app.history.GroupItemsContent
import app.history.GroupKey
import app.history.GroupListSingletons
import app.lists.ListItemKey
import app.options.SelectionOption
import app.actions.PlaybackScreenLambda
import app.preferences.PreferenceDataStore
import app.routes.NavCallbacks
import app.viewmodels.SettingsViewModel
import app.views.ViewType
import fm.aimi.android.app.navigation.buildNavGraph
import java.util.ArrayList
import java.util.Locale

/** A one-argument callback; [kind] selects how [owner] and [captured] handle the value. */
class ItemClickHandler(
  val owner: Any?,
  val kind: Int,
  val captured: Any?,
) : (Any?) -> Any? {

  constructor(density: a1.b_2, state: V.Y_2) : this(state, 5, density)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? {
    val u = Unit
    return when (this.kind) {
      0 -> {
        val checked = value as Boolean
        (owner as V.Y_2).setValue(checked)
        (captured as ToggleSettingItemModel).onToggled.invoke(checked)
        u
      }

      1 -> {
        val newValue = value as SelectionOption
        val viewModel = owner as SettingsViewModel
        // The key comes from the view type current at click time, so the same option is stored
        // under a different key for each view type.
        val currentValue = (viewModel.viewState.v as gb.C0).value as ViewType
        val prefKey = SettingsViewModel.toPreferenceKey(currentValue)
        (viewModel.preferences as PreferenceDataStore).write(prefKey, newValue)
        // Locale.ROOT keeps the lowercased name the same under every device locale; for example, a
        // name ABC is logged as abc.
        val currentValueString = currentValue.name.lowercase(Locale.ROOT)
        n5.c_2.w(AnalyticsParam("view", currentValueString))
        (captured as Function0<*>).invoke()
        u
      }

      2 -> {
        val context = owner as Context
        val url = captured as String
        val customTabs: b6.e_2 = F0.V_2(3).o()
        // Uri.parse does not validate url, so a malformed string still reaches startActivity.
        val data = Uri.parse(url)
        val intent = customTabs.w as Intent
        intent.setData(data)
        context.startActivity(intent, customTabs.x as Bundle?)
        u
      }

      3 -> {
        val sliderUpdate = value as Float
        (owner as V.Y_2).setValue(true)
        (captured as V.Y_2).setValue(sliderUpdate.toDouble())
        u
      }

      4 -> {
        (owner as eb.d_2).x.removeCallbacks(captured as v6.s_2)
        u
      }

      5 -> {
        val coordinates = value as D0.u_2
        // Only the low 32 bits of R() are kept; for example, 0x0000006400000032 gives 0x32, which
        // is 50.
        val height = (coordinates.R() and 0xffffffffL).toInt()
        val heightDp = (captured as a1.b_2).u0(height)
        (owner as V.Y_2).setValue(a1.e_2(heightDp))
        u
      }

      6 -> {
        buildNavGraph(owner as Function1<Any?, Any?>, captured as NavCallbacks, value as app.state.D_2)
      }

      7 -> {
        val entries = value as C.i_2
        val groupMap = (owner as r6.t_2).a() as Map<*, *>

        // Each group adds a header, its items and a group footer, in the map's iteration order. An
        // empty map yields only the list footer.
        for (entry in groupMap.entries) {
          val groupTitle = entry.key as GroupKey
          val items = entry.value as Collection<*>
          val header = PlaybackScreenLambda(7, groupTitle)
          val headerContent = d0.b_2(-158009347, header, true)
          // The index list is created on first use. The index is read from c.w before N adds the
          // header.
          var headerIndices = entries.d
          if (headerIndices == null) {
            headerIndices = ArrayList<Any?>()
            entries.d = headerIndices
          }
          headerIndices.add(entries.c.w)
          entries.N(null, null, headerContent)
          val list = z9.o_2.M0(items)
          val count = list.size
          val itemKey = ListItemKey(3, list)
          val itemContent = GroupItemsContent(list, captured as Function2<Any?, Any?, Any?>, groupTitle)
          entries.P(count, null, itemKey, d0.b_2(-632812321, itemContent, true))
          C.i_2.O(entries, GroupListSingletons.groupFooter)
        }

        C.i_2.O(entries, GroupListSingletons.listFooter)
        u
      }

      8 -> {
        val index = value as Int
        // Out-of-range indices are ignored. With an owner list of size 3, index 3 leaves the pager
        // alone but is still returned.
        if (index >= 0 && index < (owner as ArrayList<*>).size) {
          val pagerState = captured as V.c0_2
          if (index != pagerState.j()) {
            pagerState.k(index)
          }
        }

        index
      }

      else -> {
        // Every kind not listed above passes captured's w to owner's f.
        val element = (captured as nb.b_2).w
        (owner as nb.c_2).f(element)
        u
      }
    }
  }
}
