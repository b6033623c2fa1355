/*
 * Supplies an empty ArrayList as the starting result for annotation processors whose output is a
 * list; subclasses still provide the step that fills it.
 */
package com.ai.bmg.common.scanner.core.amp.apimpl;

import com.ai.bmg.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 注解处理抽象类定义：最终处理结果为List类型
 * 
 *
 * @param <T>  List元素类型
 * @param <M>  注解类型
 */
public abstract class ListAmProcesser<T, M extends Annotation> implements IAmProcesser<List<T>, M> {

    @Override
    public List<T> initResult() {
        return new ArrayList<T>();
    }

}
