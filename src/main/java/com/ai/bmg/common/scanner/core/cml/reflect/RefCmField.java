/*
 * Wraps a reflected Field in the ICmField model, tied to the ICmClass that produced it. Origin and
 * owner name come from that class, while annotations and type come from the Field.
 */
package com.ai.bmg.common.scanner.core.cml.reflect;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.CmConvertUtil;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 基于反射的字段元数据实现
 */
public class RefCmField implements ICmField{
	/**
	 * Owner wrapper; getPRURL and toString both dereference it, so it must not be null.
	 */
	private final ICmClass cmClass;
	private final Field field;
	
	public RefCmField(ICmClass cmClass,Field field){
		this.cmClass=cmClass;
		this.field=field;
	}

	@Override
	public PRURL getPRURL() {
		return cmClass.getPRURL();
	}

	@Override
	public String getName() {
		return field.getName();
	}

	@Override
	public ICmClass getCmClass() {
		return cmClass;
	}
	
	@Override
	public Annotation[] getAnnotations() {
		return field.getAnnotations();
	}

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		return field.getAnnotation(annotationClass);
	}

	@Override
	public ICmClass getType() {
		// The type is wrapped through the one-argument constructor, so it carries no PRURL; for a
		// primitive field it wraps e.g. int.class.
		return CmConvertUtil.convert(field.getType(), RefCmClass::new);
	}

	@Override
	public Object getConstantValue() throws Exception {
		// Only static fields are read, private ones too, as the Javassist model reads them; an
		// instance field has no value. Reading may run the static initializer.
		if (!Modifier.isStatic(this.field.getModifiers())) {
			return null;
		}
		this.field.setAccessible(true);
		// For a static field, get ignores its argument, so null stands for no instance.
		return this.field.get(null);
	}
	
	@Override
	public String toString() {
		return new StringBuilder()
				.append("<field>")
				.append(this.cmClass.getName())
				.append(".")
				.append(this.getName())
				.toString();
	}
}
