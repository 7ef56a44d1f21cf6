/*
 * Declares one named option on a class, kept at runtime so Options can read it by reflection;
 * repeating it on one class wraps the copies in List.
 */
package org.cyrodor.task.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(Option.List.class)
public @interface Option {

    String name();

    String description();

    // For example "duration" or "integer"; empty for a plain String option.
    String parameter() default "";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface List {
        Option[] value();
    }
}
