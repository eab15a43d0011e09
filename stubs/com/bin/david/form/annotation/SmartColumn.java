// Stand-in for the SmartTable library's annotations (not served here):
// marks a field as a table column, ordered by id.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    /** 列顺序 */
    int id();

    /** 列标题 */
    String name();

    /** 是否计入合计行 */
    boolean autoCount() default false;
}
