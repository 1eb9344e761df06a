/*
 * Declares a source-retained type annotation that lists the paths a class answers to and the
 * interceptor classes for it. Both arrays default to empty.
 */
package app.router.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Route {
   String[] path() default {};

   Class<?>[] interceptorArr() default {};
}
