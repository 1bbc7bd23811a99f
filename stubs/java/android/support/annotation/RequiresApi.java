// Stand-in for support-annotations' @RequiresApi.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The element must only be called on the given API level or higher.
 */
@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    /**
     * Only api is declared here; the library also has value, its alias.
     */
    int api() default 1;
}
