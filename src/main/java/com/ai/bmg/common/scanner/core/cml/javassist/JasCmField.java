/*
 * Implements the field view over a javassist CtField and keeps the owning class view, so location
 * and toString come from the owner. The field's type is wrapped as a new JasCmClass without a
 * PRURL, so getPRURL on it returns null.
 */
package com.ai.bmg.common.scanner.core.cml.javassist;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.CmConvertUtil;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmField;

import java.lang.annotation.Annotation;

import javassist.CtField;

public class JasCmField implements ICmField {
	private final ICmClass cmClass;
	private final CtField ctField;
	public JasCmField(ICmClass cmClass, CtField ctField) {
		super();
		this.cmClass = cmClass;
		this.ctField = ctField;
	}
	
	@Override
	public PRURL getPRURL() {
		// Delegates to the owner, so a field of a class loaded by name reports null.
		return this.cmClass.getPRURL();
	}
	
	@Override
	public String getName() {
		return this.ctField.getName();
	}
	@Override
	public ICmClass getCmClass() {
		return this.cmClass;
	}
	@Override
	public Annotation[] getAnnotations() throws Exception {
		return CmConvertUtil.convert(Annotation.class, ctField.getAnnotations());
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception {
		return (T)this.ctField.getAnnotation(annotationClass);
	}
	@Override
	public ICmClass getType() throws Exception {
		return CmConvertUtil.convert(this.ctField.getType(), JasCmClass::new);
	}
	@Override
	public Object getConstantValue() {
		// javassist gives the ConstantValue attribute's value for constant fields, and null
		// otherwise.
		return ctField.getConstantValue();
	}
	
	@Override
	public String toString() {
		// Produces, for example, <field>com.x.Foo.count.
		return new StringBuilder().append("<field>").append(this.cmClass.getName()).append(".").append(this.getName()).toString();
	}
}
