// Stand-in for support-annotations' @FloatRange.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The float value lies in the given range.
 */
@Retention(RetentionPolicy.CLASS)
public @interface FloatRange {
    /**
     * Only from is declared here; the library also has to, fromInclusive and toInclusive.
     */
    double from() default Double.NEGATIVE_INFINITY;
}
