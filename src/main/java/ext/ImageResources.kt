package ext

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows a drawable of the app's resources. */
fun ImageView.loadResources(@DrawableRes resId: Int) = setImageResource(resId)
