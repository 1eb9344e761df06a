/*
 * Final, keep-annotated subclass that passes its tag and params strings straight to HandleBase.
 */
package app.base;


import androidx.annotation.Keep;

@Keep
public final class ClientHandle extends HandleBase {
    public ClientHandle(String tag, String params) {
        super(tag, params);
    }
}
