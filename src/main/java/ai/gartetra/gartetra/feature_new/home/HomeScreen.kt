/*
 * Builds the home screen: a stateful entry composable collects the view model's ui, search and
 * event flows and turns each user action into view model calls, then passes plain state and
 * callbacks to a stateless overload. The stateless overload shows a loading row until the
 * featureCategories map has entries. After that it shows a search bar above either the search
 * history list or the category feed, chosen by uiState.isSearching. The category feed has two tab
 * rows, one for category type and one for the category within that type, over a pull-to-refresh
 * list of featured AI cards. Selection is keyed by type through selectedCategoryMap, while loading
 * flags and results are keyed by category id through loadingStateMap and featuredAIMap.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.FeaturedAI
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.LoadingRow
import app.ui.components.ProfileImage
import app.privacy.LoadNextEffect
import app.privacy.ObserveLifecycle
import app.privacy.SearchBar
import components.SearchTextFormatter
import app.theme.AccentColor

/**
 * Stateful entry that collects the three view model flows as Compose state and binds every
 * callback of the stateless HomeScreen to view model calls, so the overload below never touches
 * the view model.
 */
@Composable
fun HomeScreen(
    paddingValues: PaddingValues,
    onSearchBarFocusChanged: (Boolean) -> Unit,
    onNavigateToSearchResult: (String) -> Unit,

    onNavigateToAIProfile: (FeaturedAI) -> Unit,
    onDisplayErrorMessage: (String) -> Unit,

    model: HomeViewModel = hiltViewModel()
) {
    // Hands the current lifecycle to the view model's ObserveLifecycle extension from composition.
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    val uiState by model.uiState.collectAsState()
    val searchState by model.searchState.collectAsState()
    // The events flow is collected with null as its starting value, and the stateless overload
    // acts only when the value is a ShowError event.
    val event by model.events.collectAsState(initial = null)

    // Changing the category type stores the type before fetching categories. Paging and
    // pull-to-refresh both refresh the selected category: reaching the last item passes
    // saveAIProfiles = false, while a pull passes true.
    HomeScreen(
        paddingValues = paddingValues,
        uiState = uiState,
        searchState = searchState,
        event = event,
        onCategoryTypeChange = {
            model.setCategoryType(it)
            model.fetchFeatureCategories()
        },
        onCategoryChange = {
            model.selectCategory(it)
        },
        onLastItemAppeared = {
            model.refreshSelectedCategory(
                saveAIProfiles = false
            )
        },
        onRefresh = {
            model.refreshSelectedCategory(
                saveAIProfiles = true
            )
        },
        onAIClick = onNavigateToAIProfile,
        onSearchBarFocusChanged = {
            if (it.isFocused && searchState.searchHistory == null) {
                // History is fetched with refresh = true only on focus while searchHistory is
                // still null; later pages come from onLastSearchHistoryItemAppeared with refresh =
                // false. The focus flag reaches the view model before the outer callback receives
                // the Boolean.
                model.fetchSearchHistory(refresh = true)
            }
            model.setSearchFocused(it.isFocused)
            onSearchBarFocusChanged(it.isFocused)
        },
        onSearchValueChanged = { searchText ->
            model.updateSearchText(searchText)
        },
        onSearchValueClear = {
            model.clearSearchText()
        },
        onSearch = {
            with(SearchTextFormatter.format(searchState.searchText)){
                // The formatted text decides, not the raw input: if SearchTextFormatter yields an
                // empty string, nothing navigates and the field keeps its text. searchState is the
                // value read at the last recomposition.
                if (isNotEmpty()) {
                    // The formatted string is captured as this before the clear below, so the
                    // query passed on is unaffected by clearing.
                    onNavigateToSearchResult(this)

                    // The text is cleared only after navigation is requested, and only for a
                    // non-empty query.
                    model.clearSearchText()
                }
            }
        },
        onSearchCancel = {
            model.clearSearchText()
            onSearchBarFocusChanged(false)
        },
        onLastSearchHistoryItemAppeared = {
            model.fetchSearchHistory(refresh = false)
        },
        onSearchHistoryItemClick = {
            model.updateSearchText(it)
        },
        onDeleteSearchHistoryItemButtonClick = {
            model.deleteSearchQuery(it)
        },

        onDisplayErrorMessage = onDisplayErrorMessage
    )
}

/**
 * Stateless overload that renders only from its parameters and reports every interaction through
 * callbacks; apart from the error effect it keeps no state of its own.
 */
@Composable
fun HomeScreen(
    paddingValues: PaddingValues,
    uiState: HomeViewModel.UiState,
    searchState: HomeViewModel.SearchState,
    event: HomeViewModel.UiEvent?,

    onCategoryTypeChange: (FeatureCategoryType) -> Unit,
    onCategoryChange: (FeatureCategory) -> Unit,
    onLastItemAppeared: () -> Unit,
    onRefresh: () -> Unit,
    onAIClick: (FeaturedAI) -> Unit,
    onSearchBarFocusChanged: (FocusState) -> Unit,
    onSearchValueChanged: (String) -> Unit,
    onSearchValueClear: () -> Unit,
    onSearch: () -> Unit,
    onSearchCancel: () -> Unit,
    onLastSearchHistoryItemAppeared: () -> Unit,
    onSearchHistoryItemClick: (String) -> Unit,
    onDeleteSearchHistoryItemButtonClick: (SearchQuery) -> Unit,

    onDisplayErrorMessage: (String) -> Unit
){
    // Keyed on event, so the block runs again only when the collected event value changes; null
    // and non-error events do nothing.
    LaunchedEffect(event) {
        if (event is HomeViewModel.UiEvent.ShowError) {
            onDisplayErrorMessage(event.message)
        }
    }

    // Tests whether the whole map is empty, not just the selected type. As soon as any type has
    // categories the column appears, and CategoryFeed shows its own loading row for a type that is
    // still empty.
    when (uiState.featureCategories.isEmpty()) {
        true -> LoadingRow()
        false -> Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Arguments are positional, so their order must match SearchBar's parameter order.
            SearchBar(
                searchState.searchText,
                onSearchBarFocusChanged,
                onSearchValueChanged,
                onSearchValueClear,
                onSearch,
                onSearchCancel
            )

            // The search bar stays in both branches; only the body below it switches between
            // history and feed.
            if (uiState.isSearching) {
                SearchHistoryList(
                    paddingValues = paddingValues,
                    searchState = searchState,
                    onLastItemAppeared = onLastSearchHistoryItemAppeared,
                    onSearchHistoryItemClick = onSearchHistoryItemClick,
                    onDeleteSearchHistoryItemButtonClick = onDeleteSearchHistoryItemButtonClick,
                )
            } else {
                CategoryFeed(
                    uiState = uiState,
                    onCategoryTypeChange = onCategoryTypeChange,
                    onCategoryChange = onCategoryChange,
                    onLastItemAppeared = onLastItemAppeared,
                    onRefresh = onRefresh,
                    onAIClick = onAIClick
                )
            }
        }
    }
}

/**
 * Shows the type tabs, the category tabs for the selected type, and the paged, pull-to-refresh
 * list of featured AIs for the selected category.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CategoryFeed(
    uiState: HomeViewModel.UiState,
    onCategoryTypeChange: (FeatureCategoryType) -> Unit,
    onCategoryChange: (FeatureCategory) -> Unit,
    onLastItemAppeared: () -> Unit,
    onRefresh: () -> Unit,
    onAIClick: (FeaturedAI) -> Unit
){

    // Remembered inside CategoryFeed, so the scroll position is lost whenever the feed leaves
    // composition, for example while the history list is shown.
    val listState = rememberLazyListState()
    var refreshing by remember { mutableStateOf(false) }
    // rememberPullRefreshState calls onRefresh when the user releases a pull past its threshold;
    // refreshing is the flag it reads for the indicator.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    // Each type keeps its own selected category, so switching type and back restores the earlier
    // choice; the value is null when the current type has none selected.
    val selectedCategory = uiState.selectedCategoryMap[uiState.selectedCategoryType]

    Column {
        // Every FeatureCategoryType gets a tab. Because selectedTabIndex stays 0 and the indicator
        // is empty, the selection shows only through which tab is drawn as a gradient button.
        ScrollableTabRow(
            selectedTabIndex = 0,
            edgePadding = 16.dp,
            indicator = {},
            divider = {}
        ) {
            FeatureCategoryType.entries.forEach { type ->
                if (type == uiState.selectedCategoryType) {
                    // This when must cover every FeatureCategoryType; a new type needs a branch
                    // here and in the matching when for unselected tabs.
                    val title = when (type) {
                        FeatureCategoryType.GENRE -> stringResource(R.string.by_genre)
                        FeatureCategoryType.WORK -> stringResource(R.string.by_work)
                    }
                    GradientTextButton(
                        text = title,
                        shape = RoundedCornerShape(50),
                        onClick = { onCategoryTypeChange(type) }
                    )
                } else {
                    TextButton(onClick = { onCategoryTypeChange(type) }) {
                        Text(
                            text = when (type) {
                                FeatureCategoryType.GENRE -> stringResource(R.string.by_genre)
                                FeatureCategoryType.WORK -> stringResource(R.string.by_work)
                            }
                        )
                    }
                }
            }
        }

        // A missing key and an empty list both give an empty list here, so both show the loading
        // row instead of the category tabs and feed.
        if (uiState.featureCategories.getOrDefault(uiState.selectedCategoryType, emptyList()).isEmpty()) {
            LoadingRow()
        } else {
            Spacer(modifier = Modifier.height(8.dp))

            val categories = uiState.featureCategories.getOrDefault(uiState.selectedCategoryType, emptyList())

            // indexOf relies on FeatureCategory equality. For example, with categories [A, B, C]
            // and B selected, the index is 1.
            ScrollableTabRow(
                selectedTabIndex = categories.indexOf(selectedCategory),
                edgePadding = 16.dp,
                indicator = {},
                divider = {}
            ) {
                uiState.featureCategories.getOrDefault(uiState.selectedCategoryType, emptyList()).forEach { category ->
                    if (category == selectedCategory) {
                        // RoundedCornerShape(10) rounds corners by 10 percent, giving category
                        // chips squarer corners than the 50 percent pill used for type tabs.
                        GradientTextButton(
                            text = category.name,
                            shape = RoundedCornerShape(10),
                            onClick = { onCategoryChange(category) }
                        )
                    } else {
                        TextButton(onClick = { onCategoryChange(category) }) {
                            Text(text = category.name)
                        }
                    }
                }
            }

            // pullRefresh routes nested scroll from the LazyColumn inside the Box to
            // pullRefreshState, which is how a pull at the top of the list is detected.
            Box(
                modifier = Modifier.pullRefresh(pullRefreshState)
            ) {
                PullRefreshIndicator(
                    refreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = AccentColor
                )

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    state = listState
                ){
                    // The loading flag for the category id comes first. With no selected category
                    // the id is null, and getOrDefault returns false unless the map holds a null
                    // key.
                    val currentCategory = uiState.selectedCategoryMap[uiState.selectedCategoryType]
                    if (uiState.loadingStateMap.getOrDefault(currentCategory?.id, false)) {
                        item { LoadingRow() }
                    } else {
                        // A category with no entry in featuredAIMap shows a single loading row. An
                        // entry whose ai list is empty adds no items at all, not even a footer.
                        uiState.featuredAIMap[uiState.selectedCategoryMap[uiState.selectedCategoryType]?.id]?.let { featuredAIState ->
                            val result = featuredAIState.result
                            if (result.ai.isNotEmpty()) {
                                items(result.ai) { ai ->
                                    AIItemCard(
                                        ai = ai,
                                        onItemClick = { onAIClick(ai) }
                                    )
                                }
                                // The footer's key matches the key given to MainContentLambda
                                // below, which ties the paging trigger to this row; when hasMore
                                // is false a zero-height spacer ends the list instead.
                                if (featuredAIState.hasMore) {
                                    item(key = "footer-progress-view") { LoadingRow() }
                                } else {
                                    item { Spacer(modifier = Modifier.fillMaxWidth()) }
                                }
                            }
                        } ?: run {
                            item { LoadingRow() }
                        }
                    }
                }
            }

            // The effect is keyed only on listState, so its block, built by MainContentLambda from
            // the list state, the footer key and onLastItemAppeared, is started once and is not
            // rebuilt when later recompositions pass a new callback.
            LaunchedEffect(listState, MainContentLambda(listState, "footer-progress-view", onLastItemAppeared))
        }
    }

}

/**
 * Lists past search queries, lets the user reuse or delete each one, and hands its scroll state to
 * LoadNextEffect so more history can be requested.
 */
@Composable
fun SearchHistoryList(
    paddingValues: PaddingValues,
    searchState: HomeViewModel.SearchState,
    onLastItemAppeared: () -> Unit,
    onSearchHistoryItemClick: (String) -> Unit,
    onDeleteSearchHistoryItemButtonClick: (SearchQuery) -> Unit,

){
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        state = listState
    ){
        // A null searchHistory renders an empty list. Otherwise the items follow the iteration
        // order of the values collection.
        searchState.searchHistory?.values?.let { values ->
            val searchHistoryList = values.toList()
            items(searchHistoryList) { item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSearchHistoryItemClick(item.text); }
                        .padding(horizontal = 8.dp)
                ) {
                    Text(
                        text = item.text
                    )

                    // Deletion passes the whole SearchQuery, not just its text, so the view model
                    // can identify the exact entry.
                    IconButton(onClick = { onDeleteSearchHistoryItemButtonClick(item) }) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }

                }
            }
            // The spacer is added inside the let, so it appears only when history exists and a
            // load is in progress, adding 8dp after the last row.
            if (searchState.isProgress) {
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                    )

                }
            }
        }
    }
    // Placed outside the LazyColumn, with the same listState the list uses, so it sees the history
    // list's scroll position.
    LoadNextEffect(listState, onLastItemAppeared)
}

/**
 * One feed row: a profile image beside the name, a two-line bio and a strip with the model name,
 * message count and data count, where both the row and the image open the AI.
 */
@Composable
fun AIItemCard(
    ai: FeaturedAI,
    onItemClick: () -> Unit
){
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(8.dp)
            .clickable(onClick = onItemClick)
    ){
        // The icon is passed as its toString() result; the image forwards its own click to the
        // same handler as the row.
        ProfileImage(
            modifier = Modifier.align(Alignment.CenterVertically),
            url = ai.icon.toString(),
            onClick = { onItemClick() }
        )

        Column(
            modifier = Modifier.padding(start = 6.dp)
        ) {
            Text(
                text = ai.name,
                modifier = Modifier.padding(vertical = 4.dp),
                fontWeight = FontWeight.SemiBold
            )

            // Long bios are cut at two lines and end in an ellipsis rather than growing the row.
            Text(
                text = ai.bio,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // Modifier order matters: clip and background cover everything after them, so the
                // chip's colour spans both paddings, giving the text 8dp horizontal and 2dp
                // vertical inset inside the rounded chip.
                Text(
                    text = ai.modelDisplayName,
                    modifier = Modifier
                        .clip(RoundedCornerShape(20))
                        .background(if (isSystemInDarkTheme()) Color.Gray else Color.White)
                        .padding(horizontal = 4.dp, vertical = 2.dp)
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp),
                    fontSize = 12.sp
                )

                Spacer(modifier = Modifier.width(8.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.chat),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Text(
                        text = "%,d".format(ai.messagesCount),
                        fontSize = 12.sp
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Favorite,
                        contentDescription = null
                    )
                    // The same grouped format is used for dataCount, shown next to the heart icon.
                    Text(
                        text = "%,d".format(ai.dataCount),
                        fontSize = 12.sp
                    )
                }
            }
        }

    }
}

/**
 * Shows the highlighted tab: the gradient is drawn by a background modifier behind a Button whose
 * own colour is transparent and whose elevation is null, so the gradient stays visible. The same
 * shape goes to both so their corners line up.
 */
@Composable
fun GradientTextButton(
    text: String,
    shape: Shape,
    onClick: () -> Unit
){

    Button(
        onClick = onClick,
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(listOf(Color.Magenta, Color.Yellow)),
                shape = shape
            ),
        elevation = null,
        shape = shape,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
    ) {
        Text(text = text)
    }

}
