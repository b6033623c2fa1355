/*
 * A view of one field of a scanned class: its owner, annotations, declared type and any
 * compile-time constant value.
 */
package com.ai.bmg.common.scanner.core.cml;

import java.lang.annotation.Annotation;

public interface ICmField extends ICmBase {
	String getName();
	ICmClass getCmClass();
	Annotation[] getAnnotations() throws Exception;
	<T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception;
	ICmClass getType() throws Exception;
	Object getConstantValue() throws Exception;
}
