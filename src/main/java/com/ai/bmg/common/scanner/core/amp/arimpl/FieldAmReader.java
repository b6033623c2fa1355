/*
 * Reader for field annotations: each class it is given yields its declared fields as the objects
 * to scan, paired with ElementType.FIELD as the annotation target kind.
 */
package com.ai.bmg.common.scanner.core.amp.arimpl;

import com.ai.bmg.common.scanner.core.amp.AbstractAmReader;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmField;

import java.lang.annotation.ElementType;

/**
 * 字段注解读取器
 * 可以获取类中声明的所有字段对象
 * 
 *
 */
public class FieldAmReader extends AbstractAmReader<ICmField> {

    @Override
    public ICmField[] getScanObjs(ICmClass cmClass) {
        return cmClass.getDeclaredFields();
    }

    @Override
    public ElementType getAnnoType() {
        return ElementType.FIELD;
    }

}
