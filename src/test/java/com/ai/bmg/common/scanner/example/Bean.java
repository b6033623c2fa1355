/*
 * Gives classes and methods a bean name for the example scan. @AsProcess ties the annotation to
 * BeanProcesser, and runtime retention keeps it readable when the program runs.
 */
package com.ai.bmg.common.scanner.example;

import com.ai.bmg.common.scanner.configuration.annotations.AsProcess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The example's annotation: its processor is named by @AsProcess.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@AsProcess(BeanProcesser.class)
public @interface Bean {
	// The name BeanProcesser uses as the map key for the annotated class or method.
	String value();
}
