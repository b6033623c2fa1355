/*
 * Loads classes by name through a settable ClassLoader and wraps them as RefCmClass, attaching the
 * class file's PRURL when loading from a PRURL.ClassFile.
 */
package com.ai.bmg.common.scanner.core.cml.reflect;

import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmLoader;

public class ReflectCmLoaderImpl implements ICmLoader{
	private ClassLoader classLoader;
	
	@Override
	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader=classLoader;
	}

	@Override
	public ICmClass load(PRURL.ClassFile classFile) throws Exception {
		// setClassLoader must have been called first; loadClass throws ClassNotFoundException when
		// the name is unknown.
		Class<?> clazz = classLoader.loadClass(classFile.getClassName());
		return new RefCmClass(classFile.getPRUrl(),clazz);
	}

	@Override
	public ICmClass load(String className) throws Exception {
		Class<?> clazz = classLoader.loadClass(className);
		return new RefCmClass(null,clazz);
	}
}
