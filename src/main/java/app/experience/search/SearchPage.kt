package app.experience.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.withResumed
import app.bottomsheet.UiCallback
import app.experience4.ExperienceViewModel
import app.model2.Experience
import app.theme.LocalTypography
import app.ui.sizes.Dimens
import fm.aimi.android.app.R

/*
 * The search page: a back arrow and the search field over what the view model holds. The page
 * shows, in this order of precedence, the detail list ([ExperienceSearchViewModel.detailState]:
 * the experiences of a picked token suggestion, or what the empty term lists), the token
 * suggestions of the typed term ([ExperienceSearchViewModel.searchResultState]'s tokens), or
 * nothing. Either list shows the no-results message when it is empty for a typed term.
 */

/** The page's column: the header row (back, field) over the results. */
@Composable
internal fun SearchContent(
    onExperienceTapped: (Experience) -> Unit,
    onExperienceInfoTapped: (Experience) -> Unit,
    onDownloadIndicatorTappedForExperience: (Long) -> Unit,
    downloadIndicatorViewModel: ExperienceViewModel,
    viewModel: ExperienceSearchViewModel,
) {
    Column(Modifier) {
        Row(
            Modifier.padding(bottom = Dimens.localDimensions.current.betweenListItems.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = { viewModel.navigateBack() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.search_back))
            }
            SearchBar(Modifier.fillMaxWidth().padding(start = 10.dp), viewModel)
        }
        SearchResults(onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, downloadIndicatorViewModel, viewModel)
    }
}

/**
 * The search field: it takes the focus once the screen is resumed, and each edit searches
 * ([UiCallback] kind 9). Its cursor is transparent; the other colours are Material's.
 */
@Composable
internal fun SearchBar(modifier: Modifier, viewModel: ExperienceSearchViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusRequester = remember { FocusRequester() }
    val query by viewModel.searchTermState.collectAsState()
    LaunchedEffect(Unit) {
        lifecycleOwner.withResumed { focusRequester.requestFocus() }
    }
    val onValueChange = remember(viewModel) { UiCallback(9, viewModel) }
    TextField(
        value = query,
        onValueChange = { onValueChange(it) },
        modifier = Modifier.focusRequester(focusRequester).then(modifier),
        textStyle = LocalTypography.current.body1,
        placeholder = { Text(stringResource(R.string.search_hint)) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        trailingIcon = {
            if (query.isNotEmpty()) {
                IconButton(onClick = { viewModel.search("") }) {
                    Icon(Icons.Filled.Clear, contentDescription = stringResource(R.string.search_clear))
                }
            }
        },
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.textFieldColors(cursorColor = Color.Transparent),
    )
}

/** What the view model holds below the field; back goes through the view model while a list shows. */
@Composable
internal fun SearchResults(
    onExperienceTapped: (Experience) -> Unit,
    onExperienceInfoTapped: (Experience) -> Unit,
    onDownloadIndicatorTappedForExperience: (Long) -> Unit,
    downloadIndicatorViewModel: ExperienceViewModel,
    viewModel: ExperienceSearchViewModel,
) {
    val resultsListState = rememberLazyListState()
    val tokensListState = rememberLazyListState()
    val tokens by viewModel.searchResultState.collectAsState()
    val query by viewModel.searchTermState.collectAsState()
    val resultsState = viewModel.detailState.collectAsState()
    val backEnabled by remember { derivedStateOf { resultsState.value != null } }
    BackHandler(backEnabled) { viewModel.navigateBack() }
    val results = resultsState.value
    val shownTokens = tokens
    when {
        results != null -> ExperienceList(
            results, query, downloadIndicatorViewModel, viewModel, resultsListState,
            onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience,
        )
        shownTokens != null -> TokenResults(query, shownTokens.tokens, tokensListState, viewModel::onTokenSelected)
    }
}

/** The experiences, one row each; for a typed term that found none, the no-results message. */
@Composable
internal fun ExperienceList(
    list: List<Experience>,
    query: String,
    downloadIndicatorViewModel: ExperienceViewModel,
    viewModel: SearchActions,
    listState: LazyListState,
    onExperienceTapped: (Experience) -> Unit,
    onExperienceInfoTapped: (Experience) -> Unit,
    onDownloadIndicatorTappedForExperience: (Long) -> Unit,
) {
    if (list.isEmpty() && query.isNotEmpty()) {
        NoResultsMessage()
    } else {
        val items = remember(list, viewModel, downloadIndicatorViewModel, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience) {
            ExperienceListContent(list, viewModel, downloadIndicatorViewModel, onExperienceTapped, onExperienceInfoTapped) {
                onDownloadIndicatorTappedForExperience(it.id)
            }
        }
        LazyColumn(state = listState, content = items)
    }
}

/** The token suggestions, a row each, by field; for a typed term that matched none, the no-results message. */
@Composable
internal fun TokenResults(
    query: String,
    tokens: Map<SearchTokenType, List<String>>,
    listState: LazyListState,
    onTokenSelected: (String, SearchTokenType) -> Unit,
) {
    if (tokens.values.sumOf { it.size } == 0 && query.isNotEmpty()) {
        NoResultsMessage()
    } else {
        LazyColumn(state = listState) {
            for ((type, words) in tokens) {
                val row = ExperienceRowContent(words, onTokenSelected, type)
                items(words.size) { index -> with(row) { invoke(index) } }
            }
        }
    }
}

@Composable
private fun NoResultsMessage() {
    Text(
        text = stringResource(R.string.search_no_results),
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.localDimensions.current.noResultsTopPadding.dp),
        textAlign = TextAlign.Center,
        style = LocalTypography.current.h3,
    )
}
