/*
 * Singleton that turns upload commands into service starts. Each method wraps its input in a
 * Serializable command object, and sendCommand puts that object under the command extra of an
 * intent for UploadServiceImpl and starts it from the application.
 */
package app.upload;

import android.content.Intent;

import com.talvaro.podcast.upload.UploadServiceImpl;

import app.koin.KoinExtensionKt;

import app.router.core.RouterExtensionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.repo.MusicRepo;

import app.router.action.Action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;

import java.io.Serializable;

@SourceDebugExtension("SMAP\nCyroLiaServiceProxy.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CyroLiaServiceProxy.kt\ncom/talvaro/podcast/upload/CyroLiaServiceProxy\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,39:1\n1#2:40\n*E\n")
public final class UploadServiceProxy implements UploadCommands {

    @NotNull
    public static final UploadServiceProxy INSTANCE = new UploadServiceProxy();

    @Override // app.upload.UploadCommands
    public void cyroLia() {
        sendCommand(new CyroLiaCommand());
    }

    @Override // app.upload.UploadCommands
    public boolean subscribeFeed(@Nullable String feedId) {
        // Returns false without sending for a null id or for one that MusicRepo cannot find. A
        // true result means the command was sent.
        if (feedId == null) {
            return false;
        }
        if (MusicRepo.instance.findMusic(feedId) == null) {
            return false;
        }
        sendCommand(new SubscribeFeedCommand(feedId));
        return true;
    }

    @Override // app.upload.UploadCommands
    public void uploadInfo(@NotNull UploadMetaInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        // UploadMetaCache must be Serializable for sendCommand to accept it, and it wraps the info
        // as the command.
        sendCommand(new UploadMetaCache(info));
    }

    @Override // app.upload.UploadCommands
    public void unsubscribeFeed(@Nullable String feedId) {
        // A null id is dropped silently. Unlike subscribeFeed, there is no repository check and no
        // result.
        if (feedId == null) {
            return;
        }
        sendCommand(new UnsubscribeFeedCommand(feedId));
    }

    public final void sendCommand(Serializable command) {
        Intent intent = Action.createClassIntent(Reflection.getOrCreateKotlinClass(UploadServiceImpl.class));
        // Each call builds a fresh intent, so each service start carries exactly one command.
        intent.putExtra("command", command);
        RouterExtensionsKt.startContextIntent(KoinExtensionKt.getApplication(), intent);
    }
}
