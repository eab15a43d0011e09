// Stand-in for the SmartTable library's annotations (not served here):
// marks a row class as a table with a title and an optional totals row.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartTable {
    /** 表格标题 */
    String name();

    /** 是否显示合计行 */
    boolean count() default false;
}
