/*
 * Turns class-file entries or class names into ICmClass views, resolving them through the class
 * loader given to setClassLoader.
 */
package com.ai.bmg.common.scanner.core.cml;

import com.ai.bmg.common.scanner.core.cff.PRURL;

public interface ICmLoader {
	void setClassLoader(ClassLoader classLoader);
	ICmClass load(PRURL.ClassFile clazzFile) throws Exception;
	ICmClass load(String clazzName) throws Exception;
}
