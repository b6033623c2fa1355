/*
 * Wraps a reflected Method in the ICmMethod model. Origin and owner come from the ICmClass it was
 * created with, while names, annotations and signature come from the Method. toString combines
 * getParameterTypes and getParameterNames into a readable signature.
 */
package com.ai.bmg.common.scanner.core.cml.reflect;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.CmConvertUtil;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.function.Function;

/**
 * 基于反射的方法元数据实现
 */
public class RefCmMethod implements ICmMethod {
	private final ICmClass cmClass;
	private final Method method;
	
	public RefCmMethod(ICmClass cmClass , Method method){
		this.cmClass=cmClass;
		this.method=method;
	}

	@Override
	public PRURL getPRURL() {
		return cmClass.getPRURL();
	}

	@Override
	public String getName() {
		return method.getName();
	}

	@Override
	public ICmClass getCmClass() {
		return cmClass;
	}
	
	@Override
	public Annotation[] getAnnotations() {
		return method.getAnnotations();
	}

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		return method.getAnnotation(annotationClass);
	}

	@Override
	public String[] getParameterNames() {
		// Parameter.getName yields the source names only when the class was compiled with
		// -parameters; otherwise it gives arg0, arg1 and so on.
		Parameter[] parameters = method.getParameters();
		if(parameters==null) {
			return null;
		}
		int length=parameters.length;
		String[] params=new String[length];
		for(int i=0;i<length;i++) {
			params[i]=parameters[i].getName();
		}
		return params;
	}
	
	@Override
	public ICmClass[] getParameterTypes() {
		// The cast selects the one-argument RefCmClass constructor, so parameter types carry no
		// PRURL. The array keeps the declared order and matches getParameterNames index for index.
		return CmConvertUtil.convert(RefCmClass.class ,method.getParameterTypes(),
				(Function<Class<?>, RefCmClass>) RefCmClass::new);
	}

	@Override
	public ICmClass getReturnType() {
		return CmConvertUtil.convert(method.getReturnType(), RefCmClass::new);
	}
	
	@Override
	public String toString() {
		StringBuilder sbud =new StringBuilder();
		sbud.append("<method>")
			.append(this.cmClass.getName())
			.append(".")
			.append(this.getName())
			.append("(");
		ICmClass[] parameterTypes = this.getParameterTypes();
		String[] params = this.getParameterNames();
		if(parameterTypes!=null) {
			// Puts a comma, with no space, before every parameter but the first, e.g.
			// <method>com.x.Foo.bar(String arg0,int arg1).
			boolean isFirst=true;
			for(int i=0; i<parameterTypes.length ; i++) {
				if(isFirst) {
					isFirst=false;
				}else {
					sbud.append(",");
				}
				sbud.append(parameterTypes[i].getSimpleName())
					.append(" ")
					.append(params[i]);
			}
		}
		sbud.append(")");
		return sbud.toString();
	}
}
