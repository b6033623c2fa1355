/*
 * Loads class views through a private javassist ClassPool and attaches the class file's PRURL when
 * one is given.
 */
package com.ai.bmg.common.scanner.core.cml.javassist;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmLoader;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;

public class JavassistCmLoaderImpl implements ICmLoader {
	/**
	 * The pool is created without the system search path, so only loaders passed to setClassLoader
	 * are searched. Class names cannot be found until one is set.
	 */
	private ClassPool classpool = new ClassPool(false);

	@Override
	public void setClassLoader(ClassLoader classLoader) {
		// Each call appends another loader instead of replacing earlier ones.
		this.classpool.appendClassPath(new LoaderClassPath(classLoader));
	}

	@Override
	public ICmClass load(PRURL.ClassFile clazzFile) throws Exception {
		CtClass ctClazz = this.classpool.get(clazzFile.getClassName());
		return new JasCmClass(clazzFile.getPRUrl(), ctClazz);
	}

	@Override
	public ICmClass load(String clazzName) throws Exception {
		CtClass ctClazz = this.classpool.get(clazzName);
		// The class is loaded by name, so the view has no PRURL.
		return new JasCmClass(null, ctClazz);
	}

}
