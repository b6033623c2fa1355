/*
 * A view of one method of a scanned class: its owner, annotations, parameter names and types, and
 * return type, all as scanner types.
 */
package com.ai.bmg.common.scanner.core.cml;

import java.lang.annotation.Annotation;

public interface ICmMethod extends ICmBase {
	String getName();
	ICmClass getCmClass();
	Annotation[] getAnnotations() throws Exception;
	<T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception;
	String[] getParameterNames() throws Exception;
	ICmClass[] getParameterTypes() throws Exception;
	ICmClass getReturnType() throws Exception;
}
