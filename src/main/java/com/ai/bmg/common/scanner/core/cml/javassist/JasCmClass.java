/*
 * Implements the class view over a javassist CtClass, so members and annotations are read from
 * bytecode through the CtClass's ClassPool. Methods and fields are wrapped as JasCmMethod and
 * JasCmField, with this object as their owner. Related classes such as the superclass and
 * interfaces are wrapped without a PRURL. Lookups that take Java Class arguments first translate
 * them to CtClass objects through the same pool, using getParamClasses.
 */
package com.ai.bmg.common.scanner.core.cml.javassist;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.CmConvertUtil;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmField;
import com.ai.bmg.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javassist.CtClass;
import javassist.CtMethod;
import javassist.Modifier;
import javassist.NotFoundException;
import javassist.bytecode.Descriptor;

public class JasCmClass implements ICmClass{
	/**
	 * Records where the class was found. It stays null when the object is built from a CtClass
	 * alone, as for superclasses, interfaces and field or parameter types.
	 */
	private PRURL prUrl;
	private final CtClass ctClazz;
	public JasCmClass(CtClass ctClazz) {
		super();
		this.ctClazz = ctClazz;
	}
	
	public JasCmClass(PRURL prUrl, CtClass ctClazz) {
		super();
		this.prUrl = prUrl;
		this.ctClazz = ctClazz;
	}

	@Override
	public PRURL getPRURL() {
		return prUrl;
	}



	@Override
	public String getName() {
		return this.ctClazz.getName();
	}
	
	@Override
	public String getSimpleName() {
		return this.ctClazz.getSimpleName();
	}
	
	@Override
	public ICmClass getCmClass() {
		return this;
	}
	
	@Override
	public ICmClass getSuperClass() throws Exception {
		CtClass superClass = this.ctClazz.getSuperclass();
		// java.lang.Object has none
		return superClass == null ? null : CmConvertUtil.convert(superClass, JasCmClass::new);
	}
	@Override
	public ICmClass[] getInterfaces() throws Exception {
		// The cast selects the array-and-Function overload of convert. The bare constructor
		// reference would also fit the three-argument BiFunction overload.
		return CmConvertUtil.convert(JasCmClass.class, this.ctClazz.getInterfaces(), (Function<CtClass, JasCmClass>) JasCmClass::new);
	}
	@Override
	public Annotation[] getAnnotations() throws Exception {
		return CmConvertUtil.convert(Annotation.class, this.ctClazz.getAnnotations());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception {
		// javassist returns null when the annotation is absent, so callers get null too.
		return (T)this.ctClazz.getAnnotation(annotationClass);
	}
	
	@Override
	public ICmMethod[] getMethods() {
		return CmConvertUtil.convert(JasCmMethod.class, this,this.ctClazz.getMethods(),JasCmMethod::new);
	}
	
	/**
	 * Looks each Class up by name in this class's pool. A type the pool cannot find throws
	 * NotFoundException, and null in gives null out.
	 */
	public CtClass[] getParamClasses(Class<?>... parameterTypes) throws NotFoundException {
		if(parameterTypes==null) {
			return null;
		}
		int length = parameterTypes.length;
		CtClass[] paramClasses = new CtClass[length];
		for(int i=0;i<length;i++) {
			paramClasses[i] = this.ctClazz.getClassPool().get(parameterTypes[i].getName());
		}
		return paramClasses;
	}
	
	@Override
	public ICmMethod getMethod(String methodName, Class<?>... paramTypes) throws Exception {
		// getMethods also holds the methods inherited from superclasses and interfaces
		String desc = Descriptor.ofParameters(this.getParamClasses(paramTypes));
		// Descriptor.ofParameters yields only the parameter part, e.g. (String, int) gives
		// (Ljava/lang/String;I). Because it ends with ), the prefix test matches the exact
		// parameter list whatever the return type. The first match in getMethods order wins.
		for(CtMethod method:this.ctClazz.getMethods()) {
			if(method.getName().equals(methodName) && method.getSignature().startsWith(desc)) {
				return CmConvertUtil.convert(this,method,JasCmMethod::new);
			}
		}
		throw new NotFoundException(methodName + "(..) is not found in " + this.getName());
	}
	
	@Override
	public ICmMethod[] getDeclaredMethods() {
		CtMethod[] methods = this.ctClazz.getDeclaredMethods();
		List<CtMethod> retMethods = new ArrayList<CtMethod>();
		for(CtMethod method:methods) {
			// on methods the volatile bit marks compiler-generated bridge methods
			if(Modifier.isVolatile(method.getModifiers())) {
				continue;
			}
			retMethods.add(method);
		}
		// Wraps the methods that remain, with this class as their owner.
		return CmConvertUtil.convert(JasCmMethod.class, this, retMethods.toArray(new CtMethod[0]),JasCmMethod::new);
	}
	
	@Override
	public ICmMethod getDeclaredMethod(String methodName, Class<?>... paramTypes) throws Exception {
		// javassist throws NotFoundException when no declared method has that name and parameter
		// list.
		return CmConvertUtil.convert(this,this.ctClazz.getDeclaredMethod(methodName, this.getParamClasses(paramTypes)),JasCmMethod::new);
	}
	
	@Override
	public ICmField[] getFields() {
		return CmConvertUtil.convert(JasCmField.class,this,this.ctClazz.getFields(),JasCmField::new);
	}
	
	@Override
	public ICmField getField(String name) throws Exception {
		return CmConvertUtil.convert(this,this.ctClazz.getField(name), JasCmField::new);
	}
	
	@Override
	public ICmField[] getDeclaredFields() {
		return CmConvertUtil.convert(JasCmField.class,this,this.ctClazz.getDeclaredFields(),JasCmField::new);
	}
	
	@Override
	public ICmField getDeclaredField(String name) throws Exception {
		return CmConvertUtil.convert(this,this.ctClazz.getDeclaredField(name), JasCmField::new);
	}
	
	@Override
	public String toString() {
		// Produces, for example, <class>com.x.Foo.
		return new StringBuilder().append("<class>").append(this.getName()).toString();
	}

}
