package app.base;

/**
 * Base of the kept handles: holds the tag and the params string a handle was created with.
 */
public class HandleBase {
    /**
     * Both fields are final, so a handle keeps its creation values for life.
     */
    public final String tag;
    public final String params;

    public HandleBase(String tag, String params) {
        this.tag = tag;
        this.params = params;
    }
}
