/*
 * Requests runtime permissions through a view-less fragment kept under fragmentTag, and reports
 * each permission's outcome to a listener. If every permission is already granted, the listener is
 * told so at once. Otherwise the fragment is reused or attached, the listener is stored on it, and
 * the system result is paired per permission.
 */
package permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.koin.application
import app.log.Logger

class PermissionRequestFragment : Fragment() {
  @Suppress("PropertyName")
  var callback: PermissionResultListener? = null

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Results carrying other request codes are ignored.
    if (requestCode != permissionRequestCode) {
      return
    }
    val c = callback ?: return
    val pairs = mutableListOf<Pair<String, Boolean>>()
    // The two arrays are read by the same index, so [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED]
    // yields CAMERA to true and RECORD_AUDIO to false.
    permissions.forEachIndexed { index, permission ->
      val isGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED
      pairs.add(permission to isGranted)
    }
    c.onPermissionResult(pairs)
  }

  companion object {
    const val permissionRequestCode = 43
    const val fragmentTag = "PermissionRequestFragment"

    // 无界面的 Fragment，用于接收权限请求结果回调
    inline fun FragmentManager.getOrCreate(): PermissionRequestFragment {
      return (findFragmentByTag(fragmentTag) as? PermissionRequestFragment)
        ?: PermissionRequestFragment()
          .also { fragment ->
            beginTransaction()
              .add(fragment, fragmentTag)
              .commitNow()
          }
    }

    fun requestPermissions(
      fragmentManager: FragmentManager,
      permissions: Array<String>,
      onRequestPermissionsResult: PermissionResultListener
    ) {
      for (p in permissions) {
        val isGranted = ContextCompat.checkSelfPermission(
          application,
          p
        ) == PackageManager.PERMISSION_GRANTED
        if (!isGranted) {
          // One missing permission is enough to request the whole array, including entries that
          // are already granted.
          fragmentManager.getOrCreate().apply {
            callback = onRequestPermissionsResult
            try {
              requestPermissions(permissions, permissionRequestCode)
            } catch (e: Exception) {
              Logger.e(e, "request permission fail")
              PermissionHelper.INSTANCE.showPermissionToast(permissions)
            }
          }
          // Returning here keeps the listener from also receiving the all-granted result below.
          return
        }
      }
      onRequestPermissionsResult.onPermissionResult(permissions.map { it to true })
    }
  }
}
