/*
 * Implements the method view over a javassist CtMethod, tied to the owning class view.
 * getParameterNames recovers source names from the bytecode. It tries the local variable table
 * first, then the MethodParameters attribute, and otherwise falls back to arg0, arg1 and so on.
 * toString combines those names with getParameterTypes into a readable signature.
 */
package com.ai.bmg.common.scanner.core.cml.javassist;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.CmConvertUtil;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;
import java.util.function.Function;

import javassist.CtClass;
import javassist.CtMethod;
import javassist.Modifier;
import javassist.bytecode.ByteArray;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.LocalVariableAttribute;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.MethodParametersAttribute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JasCmMethod implements ICmMethod {
	private static final Logger logger = LoggerFactory.getLogger(JasCmMethod.class);
	private final ICmClass cmClass;
	private final CtMethod ctMethod;
	
	public JasCmMethod(ICmClass cmClass, CtMethod ctMethod) {
		super();
		this.cmClass = cmClass;
		this.ctMethod = ctMethod;
	}
	
	@Override
	public PRURL getPRURL() {
		return this.cmClass.getPRURL();
	}

	@Override
	public String getName() {
		return this.ctMethod.getName();
	}

	@Override
	public ICmClass getCmClass() {
		return this.cmClass;
	}

	@Override
	public Annotation[] getAnnotations() throws Exception {
		return CmConvertUtil.convert(Annotation.class, this.ctMethod.getAnnotations());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) throws Exception {
		return (T)this.ctMethod.getAnnotation(annotationClass);
	}

	@Override
	public String[] getParameterNames() throws Exception {
		// Null types give null and no parameters give an empty array, before any attribute is
		// read.
		CtClass[] parameterTypes = ctMethod.getParameterTypes();
		if(parameterTypes==null) {
			return null;
		}
		if(parameterTypes.length==0) {
			return new String[]{};
		}
		String[] params = new String[parameterTypes.length];
		MethodInfo methodInfo = ctMethod.getMethodInfo();
		
		CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
		if(codeAttribute != null && codeAttribute.getAttribute(LocalVariableAttribute.tag) != null){
            // 非抽象方法，且带局部变量表（以-g编译）
            LocalVariableAttribute localVarAttr = (LocalVariableAttribute) codeAttribute.getAttribute(LocalVariableAttribute.tag);
            // 静态方法没有this变量，所以pos为0
            int pos = Modifier.isStatic(ctMethod.getModifiers()) ? 0 : 1;
            for(int i=0;i<parameterTypes.length;i++) {
            	// the table may list block locals first: find each parameter by its slot; long and double take two
            	params[i] = localVarAttr.variableNameByIndex(pos);
            	// Slots advance by type width. For instance m(double d, String s), d is in slot 1
            	// and s in slot 3. For static f(long a, int b), a is in slot 0 and b in slot 2.
            	pos += (parameterTypes[i] == CtClass.longType || parameterTypes[i] == CtClass.doubleType) ? 2 : 1;
            }
            return params;
        } else{
            // 此方法可以获取参数名，但需要jdk8以上
            MethodParametersAttribute methodParamAttr = (MethodParametersAttribute) methodInfo
                    .getAttribute(MethodParametersAttribute.tag);
            if(methodParamAttr != null){
            	for(int i=0;i<parameterTypes.length;i++) {
            		// The attribute holds a one-byte count, then for each parameter a two-byte
            		// name index and two-byte flags. So parameter i's name index sits at i*4+1.
            		params[i] = methodParamAttr.getConstPool().getUtf8Info(ByteArray.readU16bit(methodParamAttr.get(), i * 4 + 1));
            	}
            	return params;
            } else{
            	for(int i=0;i<parameterTypes.length;i++) {
            		// When the bytecode holds no names, placeholders are used: arg0, arg1 and so
            		// on.
            		params[i] = "arg" + i;
            	}
                return params;
            }
        }
	}

	@Override
	public ICmClass[] getParameterTypes() throws Exception {
		return CmConvertUtil.convert(JasCmClass.class, this.ctMethod.getParameterTypes(), (Function<CtClass, JasCmClass>) JasCmClass::new);
	}

	@Override
	public ICmClass getReturnType() throws Exception {
		// Wrapped without a PRURL, like the parameter types.
		return CmConvertUtil.convert(this.ctMethod.getReturnType(), JasCmClass::new);
	}
	
	@Override
	public String toString() {
		StringBuilder sbud = new StringBuilder();
		sbud.append("<method>").append(this.cmClass.getName()).append(".").append(this.getName()).append("(");
		
		ICmClass[] parameterTypes = null;
		String[] params = null;
		try {
			parameterTypes = this.getParameterTypes();
			params = this.getParameterNames();
		}catch (Exception e) {
			// On failure the error is logged and the parameter list is left empty, giving for
			// example <method>com.x.Foo.bar().
			logger.error(sbud.toString()+")获取参数信息失败：",e);
		}
		if((parameterTypes != null) && (params != null)) {
			boolean isFirst = true;
			for(int i=0;i<parameterTypes.length;i++) {
				if(isFirst) {
					isFirst = false;
				}else {
					sbud.append(",");
				}
				// Both arrays have one entry per parameter, giving for example
				// <method>com.x.Foo.bar(String name,int n).
				sbud.append(parameterTypes[i].getSimpleName()).append(" ").append(params[i]);
			}
		}
		sbud.append(")");
		return sbud.toString();
	}
}
