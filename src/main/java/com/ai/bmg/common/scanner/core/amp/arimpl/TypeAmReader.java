/*
 * Reader for class-level annotations: the class itself, wrapped in a one-element array, is the
 * only object scanned, paired with ElementType.TYPE.
 */
package com.ai.bmg.common.scanner.core.amp.arimpl;

import com.ai.bmg.common.scanner.core.amp.AbstractAmReader;
import com.ai.bmg.common.scanner.core.cml.ICmClass;

import java.lang.annotation.ElementType;

/**
 * 类注解读取器
 * 扫描对象为类本身
 * 
 *
 */
public class TypeAmReader extends AbstractAmReader<ICmClass> {

    @Override
    public ICmClass[] getScanObjs(ICmClass cmClass) {
        return new ICmClass[] { cmClass };
    }

    @Override
    public ElementType getAnnoType() {
        return ElementType.TYPE;
    }

}
