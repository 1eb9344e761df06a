package app.files

import androidx.navigation.NavArgument
import androidx.navigation.NavType

/** Navigation arguments given to a start page at run time. */
object NavArgumentFactory {
    /** A boolean argument whose default value is [value]. */
    fun fromBoolean(value: Boolean): NavArgument =
        NavArgument.Builder().setType(NavType.BoolType).setDefaultValue(value).build()
}
