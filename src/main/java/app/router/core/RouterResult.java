/*
 * Mutable outcome of a routing call: a success flag plus an optional Intent, exception and
 * message. Each can be read and replaced through getters and setters. The fields are also public,
 * so callers can change them without going through the setters.
 */
package app.router.core;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Intent;

public class RouterResult {
   @Nullable
   public Exception exception;
   @Nullable
   public Intent intent;
   @Nullable
   public String message;
   public boolean success;

   // Applies default null values for the arguments flagged in mask
   public RouterResult(boolean success, Intent intent, Exception exception, String message, int mask, DefaultConstructorMarker marker) {
      this(success, (mask & 2) != 0 ? null : intent, (mask & 4) != 0 ? null : exception, (mask & 8) != 0 ? null : message);
   }

   /**
    * No checks tie the fields together; for example, success=true with an exception set is stored
    * exactly as given.
    */
   public RouterResult(boolean success, @Nullable Intent intent, @Nullable Exception exception, @Nullable String message) {
      this.success = success;
      this.intent = intent;
      this.exception = exception;
      this.message = message;
   }

   @Nullable
   public final Exception getException() {
      return this.exception;
   }

   @Nullable
   public final Intent getIntent() {
      return this.intent;
   }

   @Nullable
   public final String getMessage() {
      return this.message;
   }

   public final boolean getSuccess() {
      return this.success;
   }

   public final void setException(@Nullable Exception exception) {
      this.exception = exception;
   }

   public final void setIntent(@Nullable Intent intent) {
      this.intent = intent;
   }

   public final void setMessage(@Nullable String message) {
      this.message = message;
   }

   public final void setSuccess(boolean success) {
      this.success = success;
   }
}
