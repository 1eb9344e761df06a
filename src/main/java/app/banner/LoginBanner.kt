package app.banner

/**
 * One page of the sign-in screen's banner: background, picture, title and description, and
 * whether the page indicator shows on it.
 */
data class LoginBanner(
    val backgroundRes: Int,
    val isIndicatorVisible: Boolean,
    val imageRes: Int,
    val title: String,
    val description: String,
)
