package com.ai.bmg.common.scanner.configuration.annotations;

import com.ai.bmg.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An注解处理器
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface AsProcess {
	/**
	 * 注解的处理器
	 */
	Class<? extends IAmProcesser> value();
}
