/*
 * Supplies an empty HashMap keyed by string as the starting result for annotation processors whose
 * output is a map; subclasses supply the step that fills it, and entry order is not kept.
 */
package com.ai.bmg.common.scanner.core.amp.apimpl;

import com.ai.bmg.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * 注解处理抽象类定义：最终处理结果为Map类型
 * 
 *
 * @param <T>  Map元素类型：key为字符串类型
 * @param <M>  注解类型
 */
public abstract class MapAmProcesser<T, M extends Annotation> implements IAmProcesser<Map<String, T>, M> {

    @Override
    public Map<String, T> initResult() {
        return new HashMap<String, T>();
    }

}
