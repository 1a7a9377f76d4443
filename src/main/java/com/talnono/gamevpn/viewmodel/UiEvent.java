/*
 * Represents user interface actions as eleven payload-free subclasses of one abstract type, each
 * exposing a shared INSTANCE. None of the subclasses overrides equals, so two events match only
 * when they are the same object. Dispatch with instanceof checks, or compare against the INSTANCE
 * fields after making sure senders always use those fields.
 */
package com.talnono.gamevpn.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class UiEvent {
    public static final int $stable = 0;

    /**
     * The no-argument constructor is public, so code outside this file can also define subclasses.
     * A when or switch over known types therefore needs a fallback branch.
     */
    public UiEvent() {}

    /**
     * The marker is ignored and construction delegates to the no-argument constructor. Every
     * nested event passes null.
     */
    public UiEvent(DefaultConstructorMarker marker) {
        this();
    }

    @StabilityInferred(parameters = 1)
    public static final class Back extends UiEvent {
        public static final int $stable = 0;
        /**
         * Each event's INSTANCE is created once, when its class initialises, and is then reused.
         */
        @NotNull
        public static final UiEvent.Back INSTANCE = new UiEvent.Back();

        /**
         * Subclass constructors are public as well, so new Back() creates a distinct object that
         * is not equal to Back.INSTANCE.
         */
        public Back() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Cancel extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Cancel INSTANCE = new UiEvent.Cancel();

        public Cancel() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Clear extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Clear INSTANCE = new UiEvent.Clear();

        public Clear() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Confirm extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Confirm INSTANCE = new UiEvent.Confirm();

        public Confirm() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Connect extends UiEvent {
        public static final int $stable = 0;
        /**
         * Connect and Disconnect are separate types, so code that handles one does not handle the
         * other through a shared equality check.
         */
        @NotNull
        public static final UiEvent.Connect INSTANCE = new UiEvent.Connect();

        public Connect() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Disconnect extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Disconnect INSTANCE = new UiEvent.Disconnect();

        public Disconnect() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Dismiss extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Dismiss INSTANCE = new UiEvent.Dismiss();

        public Dismiss() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Refresh extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Refresh INSTANCE = new UiEvent.Refresh();

        public Refresh() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Retry extends UiEvent {
        public static final int $stable = 0;
        /**
         * Retry carries no data. Any context about what to retry must come from state held
         * elsewhere, not from the event.
         */
        @NotNull
        public static final UiEvent.Retry INSTANCE = new UiEvent.Retry();

        public Retry() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Save extends UiEvent {
        public static final int $stable = 0;
        @NotNull
        public static final UiEvent.Save INSTANCE = new UiEvent.Save();

        public Save() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Search extends UiEvent {
        public static final int $stable = 0;
        /**
         * Search has no payload field, so a query string cannot travel inside this event.
         */
        @NotNull
        public static final UiEvent.Search INSTANCE = new UiEvent.Search();

        public Search() {
            super(null);
        }
    }
}
