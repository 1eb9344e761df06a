/*
 * Two modes, PERCENT and INDEX, with no fields or behavior.
 */
package app.common;

public enum IndexMode {
    PERCENT,
    INDEX;

    private IndexMode() {
    }
}
