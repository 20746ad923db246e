package app.ui.authenticated

import androidx.navigation.NavController

class SearchNavigationLambda(private val navController: NavController) : (String) -> Unit {
    override fun invoke(keyword: String) {
        val route = "search_result/$keyword"
        navController.navigate(route)
    }
}
