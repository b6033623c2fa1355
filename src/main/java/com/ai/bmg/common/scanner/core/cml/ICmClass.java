/*
 * A reflection-like view of a scanned class: its hierarchy, annotations, methods and fields.
 * Members come as arrays or as single lookups by name and parameter classes, and the lookups may
 * throw when nothing matches.
 */
package com.ai.bmg.common.scanner.core.cml;

import java.lang.annotation.Annotation;

public interface ICmClass extends ICmBase {
	String getName();
	String getSimpleName();
	ICmClass getSuperClass() throws Exception;
	ICmClass[] getInterfaces() throws Exception;
	Annotation[] getAnnotations() throws Exception;
	<T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception;
	
	ICmMethod[] getMethods();
	ICmMethod getMethod(String methodName,Class<?>... paramTypes) throws Exception;
	
	ICmMethod[] getDeclaredMethods();
	ICmMethod getDeclaredMethod(String methodName, Class<?>... paramTypes) throws Exception;
	
	ICmField[] getFields();
	ICmField getField(String name) throws Exception;
	
	ICmField[] getDeclaredFields();
	ICmField getDeclaredField(String name) throws Exception;
}
