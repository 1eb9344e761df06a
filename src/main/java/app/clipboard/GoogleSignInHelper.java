/*
 * Drives Google sign-in through the Play services Identity SignInClient and reports progress
 * through one optional callback. startSignIn fires onStart and then asks for a sign-in intent.
 * beginOneTapSignIn asks for a one-tap request instead. Both paths wrap the returned PendingIntent
 * and hand it to the caller's launcher in launchSignIn. The caller must pass the result Intent
 * back to handleSignInResult, which pulls out the ID token and reports onSuccess or onError. If no
 * callback is set, every event is dropped silently.
 */
package app.clipboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoogleSignInHelper {
    @NotNull
    public static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Read fresh at each report, so replacing it mid-flow redirects later events. Each use checks
     * it for null first.
     */
    @Nullable
    public SignInCallback callback;
    /**
     * Holds the SignInClient lazily, so Identity.getSignInClient runs only on the first
     * getSignInClient call, using the constructor's context.
     */
    @NotNull
    public final Lazy signInClient;
    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * onStart is raised only by startSignIn, not by beginOneTapSignIn. onError gets a message and,
     * when one exists, the causing exception.
     */
    public interface SignInCallback {
        void onStart();

        void onError(@NotNull String str, @Nullable Exception exc);

        void onSuccess(@NotNull String str);
    }

    public GoogleSignInHelper(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.signInClient = LazyKt.lazy(() -> {
            return createSignInClient(context);
        });
    }

    public static final SignInClient createSignInClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "$context");
        return Identity.getSignInClient(context);
    }

    @Nullable
    public final SignInCallback getCallback() {
        return this.callback;
    }

    public final SignInClient getSignInClient() {
        return (SignInClient) this.signInClient.getValue();
    }

    /**
     * Expects the Intent delivered to the launcher's result after either sign-in path. A failure
     * raised by getSignInCredentialFromIntent arrives as ApiException and goes to onError together
     * with the exception.
     */
    public final void handleSignInResult(@NotNull Intent data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            SignInCredential credential = getSignInClient().getSignInCredentialFromIntent(data);
            Intrinsics.checkNotNullExpressionValue(credential, "getSignInCredentialFromIntent(...)");
            String idToken = credential.getGoogleIdToken();
            // A credential without an ID token is reported as an error, but the log line below is
            // still written.
            if (idToken != null) {
                SignInCallback callback = this.callback;
                if (callback != null) {
                    callback.onSuccess(idToken);
                }
            } else {
                SignInCallback callback = this.callback;
                if (callback != null) {
                    callback.onError("fun handleResult No ID token!", null);
                }
            }
            // Logs only whether a token was present, never the token itself.
            String logInfo = "hasIdToken:" + (idToken != null) + "\n";
            Intrinsics.checkNotNullExpressionValue(logInfo, "toString(...)");
            timber.log.Timber.i("login success \n " + logInfo);
        } catch (ApiException e) {
            SignInCallback callback = this.callback;
            if (callback != null) {
                callback.onError("fun handleResult Google sign in failed " + e, e);
            }
        }
    }

    /**
     * Wraps the PendingIntent into an IntentSenderRequest for the launcher. A SendIntentException
     * becomes an onError report rather than being thrown.
     */
    public final void launchSignIn(ActivityResultLauncher<IntentSenderRequest> launcher, PendingIntent pendingIntent) {
        try {
            // Lets the checked exception be caught although launch() does not declare it.
            if (false) {
                throw (IntentSender.SendIntentException) null;
            }
            launcher.launch(new IntentSenderRequest.Builder(pendingIntent).build());
        } catch (IntentSender.SendIntentException e) {
            SignInCallback callback = this.callback;
            if (callback != null) {
                callback.onError("fun launchSignIn Couldn't start Sign In: " + e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * onStart is reported before the asynchronous request begins, so it fires even if the request
     * later fails.
     */
    public final void startSignIn(@NotNull ActivityResultLauncher<IntentSenderRequest> signInLauncher) {
        Intrinsics.checkNotNullParameter(signInLauncher, "signInLauncher");
        SignInCallback callback = this.callback;
        if (callback != null) {
            callback.onStart();
        }
        requestSignInIntent(signInLauncher);
    }

    public final void beginOneTapSignIn(ActivityResultLauncher<IntentSenderRequest> signInLauncher) {
        // Because account filtering is off, the prompt is not limited to accounts that have signed
        // in before.
        BeginSignInRequest signInRequest = BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId(SERVER_CLIENT_ID).setFilterByAuthorizedAccounts(false).build()).build();
        Intrinsics.checkNotNullExpressionValue(signInRequest, "build(...)");
        Task<BeginSignInResult> task = getSignInClient().beginSignIn(signInRequest);
        // On success the result's PendingIntent goes to launchSignIn. On failure the error goes to
        // onError.
        Function1<BeginSignInResult, Unit> onSuccess = result -> onBeginSignInSuccess(this, signInLauncher, result);
        task.addOnSuccessListener(value -> {
            GoogleSignInHelper.invokeBeginSignInListener(onSuccess, value);
        }).addOnFailureListener(e -> {
            GoogleSignInHelper.onBeginSignInFailure(this, e);
        });
    }

    /**
     * Success handler for the one-tap task: it launches the returned PendingIntent through
     * launchSignIn.
     */
    public static final Unit onBeginSignInSuccess(GoogleSignInHelper helper, ActivityResultLauncher<IntentSenderRequest> launcher, BeginSignInResult result) {
        PendingIntent pendingIntent = result.getPendingIntent();
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getPendingIntent(...)");
        helper.launchSignIn(launcher, pendingIntent);
        return Unit.INSTANCE;
    }

    /**
     * Bridges the Play services success listener to the Kotlin function object.
     */
    public static final void invokeBeginSignInListener(Function1 function1, Object p0) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(p0);
    }

    public static final void onBeginSignInFailure(GoogleSignInHelper helper, Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        SignInCallback callback = helper.callback;
        if (callback != null) {
            callback.onError("fun oneTabSignIn Google Sign-in failed " + e, e);
        }
    }

    public final void setCallback(@Nullable SignInCallback callback) {
        this.callback = callback;
    }

    /**
     * Standard sign-in path: requests a PendingIntent for the sign-in screen and launches it when
     * the task succeeds.
     */
    public final void requestSignInIntent(ActivityResultLauncher<IntentSenderRequest> launcher) {
        GetSignInIntentRequest request = GetSignInIntentRequest.builder().setServerClientId(SERVER_CLIENT_ID).build();
        Intrinsics.checkNotNullExpressionValue(request, "build(...)");
        Task<PendingIntent> task = getSignInClient().getSignInIntent(request);
        Function1<PendingIntent, Unit> onSuccess = intent -> onSignInIntentSuccess(this, launcher, intent);
        task.addOnSuccessListener(value -> {
            GoogleSignInHelper.invokeSignInIntentListener(onSuccess, value);
        }).addOnFailureListener(e -> {
            GoogleSignInHelper.onSignInIntentFailure(this, e);
        });
    }

    public static final Unit onSignInIntentSuccess(GoogleSignInHelper helper, ActivityResultLauncher<IntentSenderRequest> launcher, PendingIntent pendingIntent) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        // Throws a NullPointerException if the task succeeded with a null PendingIntent.
        Intrinsics.checkNotNull(pendingIntent);
        helper.launchSignIn(launcher, pendingIntent);
        return Unit.INSTANCE;
    }

    public static final void invokeSignInIntentListener(Function1 function1, Object p0) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(p0);
    }

    /**
     * Failure handler for the sign-in intent task; the message names the signIn path so the two
     * flows can be told apart in reports.
     */
    public static final void onSignInIntentFailure(GoogleSignInHelper helper, Exception e) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Intrinsics.checkNotNullParameter(e, "e");
        SignInCallback callback = helper.callback;
        if (callback != null) {
            callback.onError("fun signIn Google Sign-in failed " + e, e);
        }
    }
}
