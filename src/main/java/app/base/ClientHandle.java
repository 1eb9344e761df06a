package app.base;

import m2.HandleBase;

import y1.Keep;

/**
 * Kept by the annotation so the class survives shrinking; the constructor just passes the tag and
 * params up.
 */
@Keep
public final class ClientHandle extends HandleBase {
    public ClientHandle(String tag, String params) {
        super(tag, params);
    }
}
