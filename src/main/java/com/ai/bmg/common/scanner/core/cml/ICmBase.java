/*
 * A common view shared by scanned classes, methods and fields: their source location, name, owning
 * class and annotations.
 */
package com.ai.bmg.common.scanner.core.cml;

import com.ai.bmg.common.scanner.core.cff.PRURL;

import java.lang.annotation.Annotation;

public interface ICmBase {
	PRURL getPRURL();
	String getName();
	ICmClass getCmClass();
	Annotation[] getAnnotations() throws Exception;
	<T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception;
}
