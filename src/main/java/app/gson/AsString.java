/*
 * Field marker kept at runtime; AsStringFactory collects these fields' JSON keys so their object
 * or array values are read as JSON text.
 */
package app.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AsString {
}
