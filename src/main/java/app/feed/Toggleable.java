/*
 * Declares a readable and writable enabled flag that implementers switch on and off.
 */
package app.feed;

public interface Toggleable {

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
