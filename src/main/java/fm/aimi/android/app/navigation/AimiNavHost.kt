/*
 * Hosts navigation from a Route's template, building the graph through AimiNavGraphBuilder so
 * registered destinations get the bottom-sheet reset and crash key.
 */
package fm.aimi.android.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import bottomsheet.BottomSheetManager
import androidx.navigation.compose.NavHost

@Composable
fun AimiNavHost(
    navController: NavHostController,
    startDestination: Route,
    bottomSheetManager: BottomSheetManager,
    builder: AimiNavGraphBuilder.() -> Unit,
) {
    val startRoute = startDestination.template
    // Remembered so NavHost gets the same builder lambda across recompositions until builder or
    // bottomSheetManager changes.
    val configureGraph = remember(builder, bottomSheetManager) {
        { navDelegate: NavGraphBuilder -> configureNavGraph(builder, bottomSheetManager, navDelegate) }
    }

    NavHost(navController, startRoute, builder = configureGraph)
}

private fun configureNavGraph(
    builder: AimiNavGraphBuilder.() -> Unit,
    bottomSheetManager: BottomSheetManager,
    navDelegate: NavGraphBuilder,
) {
    // A fresh wrapper is bound to whatever delegate NavHost supplies.
    AimiNavGraphBuilder(navDelegate, bottomSheetManager).builder()
}
