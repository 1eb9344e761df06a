/*
 * Turns a routed intent carrying a JSON task into a repository update and an event. The task_json
 * query parameter is read from the intent's data URI, parsed into FeedMusic, merged through
 * MusicRepo, and a TaskUpdatedEvent is posted. Each path ends in a failed or succeeded result.
 */
package app.router.action

import android.content.Intent
import app.feed.FeedMusic
import app.files.UriParams
import app.gson.Gsons
import app.log.Logger
import app.repo.MusicRepo
import app.router.core.LauncherWrapper
import app.router.core.RouteAction
import app.router.core.RouterResult
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import event.EventBus
import event.TaskUpdatedEvent

object UpdateTaskAction : RouteAction {
    const val updatePath = "/update-task"
    const val taskJsonKey = "task_json"

    override fun handle(launcherWrapper: LauncherWrapper, intent: Intent): RouterResult {
        // No data URI and a missing parameter both give null here.
        val taskJson = intent.data?.let { UriParams.getQueryValue(it, taskJsonKey) }
        // Empty text, malformed JSON, and JSON that Gson reads as null all reach the elvis below
        // and return a failed result.
        val task = if (taskJson.isNullOrEmpty()) null else {
            try {
                Gsons.default.fromJson<FeedMusic>(taskJson, object : TypeToken<FeedMusic>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
        } ?: return ActionResults.failed(intent)

        Logger.i("update task from update task. uri:${intent.data}")
        // The event carries the task the repo returns, not the parsed one. A null from the merge
        // counts as failure.
        val newTask = MusicRepo.instance.mergeMusic(task)

        if (newTask != null) {
            EventBus.post(TaskUpdatedEvent(newTask))
        } else {
            return ActionResults.failed(intent)
        }

        return ActionResults.succeeded(intent)
    }

    /**
     * Uses the interface's default implementation through its DefaultImpls class.
     */
    override fun handleForResult(launcherWrapper: LauncherWrapper, requestCode: Int, intent: Intent): RouterResult =
        RouteAction.DefaultImpls.handleForResult(this, launcherWrapper, requestCode, intent)
}
