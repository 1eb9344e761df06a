/*
 * Routes "/details" links to a details screen and builds such links. handle reads task_id from the
 * intent's URI and fails when it is absent or empty. It then picks the activity from the type
 * parameter. buildIntent looks the task up in MusicRepo so the link carries its type for handle to
 * read back, along with the animation flag and tag.
 */
package com.talvaro.podcast.ui.details;

import org.jetbrains.annotations.NotNull;

import app.router.action.ActionResults;

import app.router.core.RouteAction;
import app.router.core.RouterExtensionsKt;
import app.router.core.LauncherWrapper;
import app.router.core.RouterResult;

import android.content.Intent;
import android.net.Uri;

import app.feed.FeedMusic;
import app.files.UriParams;
import app.repo.MusicRepo;

public final class DetailsAction implements RouteAction {

    public static final DetailsAction INSTANCE = new DetailsAction();

    public static final String PATH = "/details";

    public static final String TYPE_PARAM = "type";
    public static final String TASK_ID_PARAM = "task_id";

    public static final String ANIM_PARAM = "local_param_anim";

    public static final String TAG_PARAM = "tag";

    @NotNull
    @Override
    public RouterResult handleForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode, @NotNull Intent intent) {
        return RouteAction.DefaultImpls.handleForResult(this, launcherWrapper, requestCode, intent);
    }

    @NotNull
    @Override
    public RouterResult handle(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent) {
        final Uri uri = intent.getData();
        // taskId ends up null both when the intent has no data URI and when the URI lacks task_id,
        // so the single check below covers both cases.
        final String taskId = uri != null ? UriParams.getQueryParam(uri, TASK_ID_PARAM) : null;
        if (taskId == null || taskId.length() == 0) {
            return ActionResults.failed(intent);
        }

        String type = UriParams.getQueryParam(uri, TYPE_PARAM);
        // A missing type counts as "podcast". For example, type=read opens ReaderDetailsActivity,
        // while type=podcast, any other value, or no type opens PodcastDetailsV2Activity.
        Class<?> cls = "read".equals(type != null ? type : "podcast") ? ReaderDetailsActivity.class : PodcastDetailsV2Activity.class;
        intent.setClass(launcherWrapper.getContext(), cls);
        RouterExtensionsKt.startRouter$default(launcherWrapper, intent, false, null, 6, null);
        return ActionResults.succeeded(intent);
    }


    /**
     * Fills in omitted arguments: mask bit 2 means animated was left out and becomes true, and bit
     * 4 means tag was left out and becomes an empty string. taskId has no default.
     */
    public static Intent buildIntent$default(DetailsAction detailsAction, String taskId, boolean animated, String tag, int mask, Object marker) {
        if ((mask & 2) != 0) {
            animated = true;
        }
        if ((mask & 4) != 0) {
            tag = "";
        }
        return detailsAction.buildIntent(taskId, animated, tag);
    }

    @NotNull
    public final Intent buildIntent(@NotNull String taskId, boolean animated, @NotNull String tag) {

        final Uri.Builder builder = ActionResults.baseUri().buildUpon().path(PATH);
        FeedMusic feed = MusicRepo.instance.findMusic(taskId);
        // type is null when MusicRepo has no record for taskId.
        String type = feed != null ? feed.getTaskType() : null;
        builder.appendQueryParameter(TASK_ID_PARAM, taskId);
        builder.appendQueryParameter(TYPE_PARAM, type);
        builder.appendQueryParameter(ANIM_PARAM, String.valueOf(animated));
        builder.appendQueryParameter(TAG_PARAM, tag);
        Uri uri = builder.build();
        return ActionResults.intentFor(uri);
    }
}
