package app.files

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.toast.ToastUtils
import com.talvaro.podcast.R

/**
 * Saves a file into the shared Downloads folder for [activity]: below Android 10 that needs the
 * storage write permission, which [launch] asks for first; [onSave] runs once writing is allowed.
 * Must be created before the activity starts (it registers for the permission result).
 */
class FileChooser(private val activity: ComponentActivity, private val onSave: () -> Unit) {
    /**
     * Registered at construction, because registering once the activity has started throws.
     */
    private val permissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onSave() else ToastUtils.showToast(R.string.save_failed)
        }

    fun launch() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // From Android 10 no permission is checked or asked for, and onSave runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            onSave()
        } else {
            // If the user denies it, the save-failed toast shows and onSave never runs.
            permissionLauncher.launch(permission)
        }
    }
}
