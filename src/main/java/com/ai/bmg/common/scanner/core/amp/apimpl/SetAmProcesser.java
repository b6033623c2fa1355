/*
 * Supplies an empty HashSet as the starting result for annotation processors whose output is a
 * set, so equal elements collapse into one by equals/hashCode.
 */
package com.ai.bmg.common.scanner.core.amp.apimpl;

import com.ai.bmg.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

/**
 * 注解处理抽象类定义：最终处理结果为Set类型
 * 
 *
 * @param <T>  Set元素类型
 * @param <M>  注解类型
 */
public abstract class SetAmProcesser<T, M extends Annotation> implements IAmProcesser<Set<T>, M> {

    @Override
    public Set<T> initResult() {
        return new HashSet<T>();
    }

}
