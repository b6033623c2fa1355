/*
 * Exposes a loaded Class through the ICmClass model by plain reflection. Each query delegates to
 * the wrapped Class, and any classes, methods and fields it returns are wrapped as RefCmClass,
 * RefCmMethod and RefCmField via CmConvertUtil.convert. Methods and fields get this instance as
 * their owner, so they report its PRURL. Wrapped type classes get none.
 */
package com.ai.bmg.common.scanner.core.cml.reflect;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.CmConvertUtil;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmField;
import com.ai.bmg.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;
import java.util.function.Function;

/**
 * 基于反射的类元数据实现
 */
public class RefCmClass implements ICmClass {
	/**
	 * Origin of the class file; it stays null when the one-argument constructor is used or when
	 * null is passed, as loading by class name does.
	 */
	private PRURL prUrl;
	private final Class<?> clazz;
	
	public RefCmClass(Class<?> clazz){
		this.clazz=clazz;
	}
	
	public RefCmClass(PRURL prUrl,Class<?> clazz){
		this.prUrl=prUrl;
		this.clazz=clazz;
	}

	@Override
	public PRURL getPRURL() {
		return prUrl;
	}

	@Override
	public String getName() {
		return clazz.getName();
	}

	@Override
	public String getSimpleName() {
		return clazz.getSimpleName();
	}

	@Override
	public ICmClass getCmClass() {
		return this;
	}
	
	@Override
	public ICmClass getSuperClass() {
		// The superclass is wrapped without a PRURL, so it never carries this class's origin.
		// Object, interfaces and primitives have none.
		return clazz.getSuperclass() == null ? null : CmConvertUtil.convert(clazz.getSuperclass(), RefCmClass::new);
	}

	@Override
	public ICmClass[] getInterfaces() {
		// The cast pins RefCmClass::new to the one-argument constructor, so interfaces are wrapped
		// without a PRURL; a class with no interfaces yields an empty reflection array.
		return CmConvertUtil.convert(RefCmClass.class, clazz.getInterfaces(),
				(Function<Class<?>, RefCmClass>) RefCmClass::new);
	}
	
	@Override
	public Annotation[] getAnnotations() {
		return clazz.getAnnotations();
	}

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		return clazz.getAnnotation(annotationClass);
	}

	@Override
	public ICmMethod[] getMethods() {
		// The owner is this, so each RefCmMethod answers getPRURL with this class's prUrl.
		// getMethods lists public methods, inherited ones included, while getDeclaredMethods lists
		// every access level but only those declared here.
		return CmConvertUtil.convert(RefCmMethod.class, this, clazz.getMethods(), RefCmMethod::new);
	}

	@Override
	public ICmMethod getMethod(String name, Class<?>... parameterTypes) throws Exception {
		// Reflection throws NoSuchMethodException before convert runs when no public method
		// matches the name and parameter types.
		return CmConvertUtil.convert(this, clazz.getMethod(name, parameterTypes), RefCmMethod::new);
	}

	@Override
	public ICmMethod[] getDeclaredMethods() {
		return CmConvertUtil.convert(RefCmMethod.class, this, clazz.getDeclaredMethods(), RefCmMethod::new);
	}

	@Override
	public ICmMethod getDeclaredMethod(String name, Class<?>... parameterTypes) throws Exception {
		return CmConvertUtil.convert(this, clazz.getDeclaredMethod(name, parameterTypes), RefCmMethod::new);
	}

	@Override
	public ICmField[] getFields() {
		return CmConvertUtil.convert(RefCmField.class, this, clazz.getFields(), RefCmField::new);
	}

	@Override
	public ICmField getField(String name) throws Exception {
		return CmConvertUtil.convert(this, clazz.getField(name), RefCmField::new);
	}

	@Override
	public ICmField[] getDeclaredFields() {
		return CmConvertUtil.convert(RefCmField.class, this, clazz.getDeclaredFields(), RefCmField::new);
	}

	@Override
	public ICmField getDeclaredField(String name) throws Exception {
		return CmConvertUtil.convert(this, clazz.getDeclaredField(name), RefCmField::new);
	}
	
	@Override
	public String toString() {
		// Prints the binary name with no separator, e.g. <class>java.util.Map$Entry.
		return new StringBuilder().append("<class>").append(this.getName()).toString();
	}
}
