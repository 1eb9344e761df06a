/*
 * Callback that receives request outcomes as pairs of a permission string and a Boolean.
 */
package permission;

import java.util.List;

import kotlin.Pair;

public interface PermissionResultListener {
    void onPermissionResult(List<Pair<String, Boolean>> resultList);
}
