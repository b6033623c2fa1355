/*
 * Reader for method annotations: each class it is given yields its declared methods as the objects
 * to scan, paired with ElementType.METHOD as the annotation target kind.
 */
package com.ai.bmg.common.scanner.core.amp.arimpl;

import com.ai.bmg.common.scanner.core.amp.AbstractAmReader;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.ElementType;

/**
 * 方法注解读取器
 * 可以获取类中声明的所有方法对象
 * 
 *
 */
public class MethodAmReader extends AbstractAmReader<ICmMethod> {

    @Override
    public ICmMethod[] getScanObjs(ICmClass cmClass) {
        return cmClass.getDeclaredMethods();
    }

    @Override
    public ElementType getAnnoType() {
        return ElementType.METHOD;
    }

}
