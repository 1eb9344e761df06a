/*
 * Four playback states, each a singleton class with an INSTANCE field, compared by type. Every
 * object of a given state class equals every other object of that class and returns the same fixed
 * hash, and toString returns the state's name. Callers can therefore tell states apart with
 * instanceof or equals, without relying on reference identity.
 */
package ui.widget;

public interface PlaybackState {

    public static final class End implements PlaybackState {
        public static final PlaybackState.End INSTANCE = new PlaybackState.End();
        /**
         * Equality holds for any object of the same class, not only INSTANCE, so a second instance
         * created another way still compares equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof PlaybackState.End)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        public int hashCode() {
            // A constant is consistent with equals here, because all objects of this class are
            // equal to one another.
            return 1446836474;
        }

        public String toString() {
            return "End";
        }
    }

    public static final class Pause implements PlaybackState {
        public static final PlaybackState.Pause INSTANCE = new PlaybackState.Pause();
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof PlaybackState.Pause)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        public int hashCode() {
            return -1149760939;
        }

        public String toString() {
            return "Pause";
        }
    }

    public static final class Playing implements PlaybackState {
        public static final PlaybackState.Playing INSTANCE = new PlaybackState.Playing();
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof PlaybackState.Playing)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        public int hashCode() {
            return -817030963;
        }

        public String toString() {
            return "Playing";
        }
    }

    public static final class Preparing implements PlaybackState {
        public static final PlaybackState.Preparing INSTANCE = new PlaybackState.Preparing();
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof PlaybackState.Preparing)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        public int hashCode() {
            return 1669308643;
        }

        public String toString() {
            return "Preparing";
        }
    }
}
