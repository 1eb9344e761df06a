/*
 * Describes the phases of an operation on a single item as immutable value types, each holding
 * that item as an untyped payload that may be null. Start, Success and Error are built the same
 * way. Each has equals and hashCode on the payload alone, a component1 for destructuring, copy
 * helpers, and a constructor whose int mask stores null for an omitted payload. The interface's
 * getPayload lets callers read the item without knowing which phase they hold.
 */
package com.talvaro.podcast.net;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PayloadState {

    /** The item the operation acted on, if any. */
    @Nullable
    Object getPayload();

    /**
     * The error phase for the item. Two instances of different phase types are never equal, even
     * with the same payload, because the type check fails first.
     */
    final class PayloadError implements PayloadState {
        @Nullable
        public final Object payload;

        public PayloadError() {
            // Mask 1 marks the payload as omitted, so the no-argument form stores a null payload.
            this(null, 1, null);
        }

        public PayloadError(@Nullable Object payload) {
            this.payload = payload;
        }

        public static PayloadState.PayloadError copyDefault(PayloadState.PayloadError receiver, Object payload, int i, Object obj) {
            // Bit 1 of i keeps the receiver's payload instead of the argument; obj is not read.
            if ((i & 1) != 0) {
                payload = receiver.payload;
            }
            return receiver.copy(payload);
        }

        @Override
        @Nullable
        public Object getPayload() {
            return this.payload;
        }

        @Nullable
        public final Object component1() {
            // Returns the value through getPayload rather than the field; both give the same
            // value.
            return getPayload();
        }

        @NotNull
        public final PayloadState.PayloadError copy(@Nullable Object payload) {
            return new PayloadState.PayloadError(payload);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PayloadState.PayloadError)) {
                return false;
            }
            PayloadState.PayloadError payloadError = (PayloadState.PayloadError) other;
            // areEqual matches two null payloads and otherwise calls equals on this payload.
            if (!Intrinsics.areEqual(this.payload, payloadError.payload)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Object value = this.payload;
            // A null payload hashes to 0, which agrees with equals treating two nulls as equal.
            return value == null ? 0 : value.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            // Uses the payload's own toString, so the output depends on the item's type.
            return "Error(payload=" + this.payload + ")";
        }

        public PayloadError(Object payload, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // With bit 1 set, the payload argument is ignored and null is stored. For example,
            // (item, 1, null) gives a null payload, and (item, 0, null) keeps item.
            this((i & 1) != 0 ? null : payload);
        }
    }

    /**
     * The start phase for the item, with the same shape as the error type; only its class and
     * toString label differ.
     */
    final class PayloadStart implements PayloadState {
        @Nullable
        public final Object payload;

        public PayloadStart() {
            // Goes through the masked constructor with bit 1 set, so the payload starts as null.
            this(null, 1, null);
        }

        public PayloadStart(@Nullable Object payload) {
            this.payload = payload;
        }

        public static PayloadState.PayloadStart copyDefault(PayloadState.PayloadStart receiver, Object payload, int i, Object obj) {
            // A set bit 1 copies the receiver's payload; a clear bit uses the argument, even when
            // it is null.
            if ((i & 1) != 0) {
                payload = receiver.payload;
            }
            return receiver.copy(payload);
        }

        @Override
        @Nullable
        public Object getPayload() {
            return this.payload;
        }

        @Nullable
        public final Object component1() {
            return getPayload();
        }

        @NotNull
        public final PayloadState.PayloadStart copy(@Nullable Object payload) {
            return new PayloadState.PayloadStart(payload);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PayloadState.PayloadStart)) {
                return false;
            }
            PayloadState.PayloadStart payloadStart = (PayloadState.PayloadStart) other;
            // Equal only when both payloads are null or the payloads are equal by equals.
            if (!Intrinsics.areEqual(this.payload, payloadStart.payload)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Object value = this.payload;
            // Mirrors equals: a null payload gives 0, and any other payload gives its own hash.
            return value == null ? 0 : value.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "Start(payload=" + this.payload + ")";
        }

        public PayloadStart(Object payload, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 set discards the argument and stores null.
            this((i & 1) != 0 ? null : payload);
        }
    }

    /**
     * The success phase for the item; it is a separate type, so equals tells it apart from the
     * other two phases.
     */
    final class PayloadSuccess implements PayloadState {
        @Nullable
        public final Object payload;

        public PayloadSuccess() {
            // Goes through the masked constructor with bit 1 set, so the payload is null.
            this(null, 1, null);
        }

        public PayloadSuccess(@Nullable Object payload) {
            this.payload = payload;
        }

        public static PayloadState.PayloadSuccess copyDefault(PayloadState.PayloadSuccess receiver, Object payload, int i, Object obj) {
            // Bit 1 set keeps the receiver's payload; otherwise the argument replaces it in the
            // new copy.
            if ((i & 1) != 0) {
                payload = receiver.payload;
            }
            return receiver.copy(payload);
        }

        @Override
        @Nullable
        public Object getPayload() {
            return this.payload;
        }

        @Nullable
        public final Object component1() {
            return getPayload();
        }

        @NotNull
        public final PayloadState.PayloadSuccess copy(@Nullable Object payload) {
            return new PayloadState.PayloadSuccess(payload);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PayloadState.PayloadSuccess)) {
                return false;
            }
            PayloadState.PayloadSuccess payloadSuccess = (PayloadState.PayloadSuccess) other;
            // A null payload on one side matches only a null payload on the other.
            if (!Intrinsics.areEqual(this.payload, payloadSuccess.payload)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Object value = this.payload;
            // Uses the payload's hash directly, so the result changes if a mutable payload
            // changes.
            return value == null ? 0 : value.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "Success(payload=" + this.payload + ")";
        }

        public PayloadSuccess(Object payload, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 set stores null whatever payload is passed.
            this((i & 1) != 0 ? null : payload);
        }
    }
}
