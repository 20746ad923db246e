/*
 * Navigates to the search_result route with the keyword encoded by Uri.encode, so "a b" becomes
 * search_result/a%20b and a slash cannot split the segment.
 */
package app.ui.authenticated

import android.net.Uri
import androidx.navigation.NavController

class SearchNavigationLambda(private val navController: NavController) : (String) -> Unit {
    override fun invoke(keyword: String) {
        val route = "search_result/${Uri.encode(keyword)}"
        navController.navigate(route)
    }
}
