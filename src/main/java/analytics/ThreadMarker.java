package analytics;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 仅保留在源码中的方法标记
 */

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface ThreadMarker {}
