/*
 * Maps an upload's state, and whether its create type is editable, to a status string from
 * resources. Null input, state 1 and state 3 each map to a string; every other state maps to null.
 */
package app.upload;

import com.talvaro.podcast.R;

import app.content.EditableCreateType;

import app.koin.KoinExtensionKt;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nUploadMetaInfo.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UploadMetaInfo.kt\ncom/talvaro/podcast/upload/UploadMetaInfoKt\n+ 2 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,47:1\n23#2:48\n23#2:49\n23#2:50\n*S KotlinDebug\n*F\n+ 1 UploadMetaInfo.kt\ncom/talvaro/podcast/upload/UploadMetaInfoKt\n*L\n14#1:48\n16#1:49\n18#1:50\n*E\n")
public final class UploadMetaInfoKt {
    @Nullable
    public static final String buildUploadStatusText(@Nullable UploadMetaInfo uploadMetaInfo) {
        // A null info yields R.string.B, the same text as state 3 with a non-editable create type.
        if (uploadMetaInfo == null) {
            String string = KoinExtensionKt.getResources().getString(R.string.B);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        // Only states 1 and 3 have text, so state 2, for example, returns null. The editable
        // variant is chosen by instanceof, which is false for a null create type value, so that
        // case gets R.string.A or R.string.B.
        if (uploadMetaInfo.getState() == 1) {
            int id = uploadMetaInfo.getCreateTypeValue() instanceof EditableCreateType ? R.string.R7 : R.string.A;
            String string = KoinExtensionKt.getResources().getString(id);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        if (uploadMetaInfo.getState() == 3) {
            int id = uploadMetaInfo.getCreateTypeValue() instanceof EditableCreateType ? R.string.S7 : R.string.B;
            String string = KoinExtensionKt.getResources().getString(id);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        return null;
    }
}
