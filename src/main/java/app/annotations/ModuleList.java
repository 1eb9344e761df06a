/*
 * Declares a type annotation holding an array of classes, kept at runtime so reflection can read
 * it; because the element is named value, a use can give the array without naming the element.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleList
{
	Class<?>[] value();
}
