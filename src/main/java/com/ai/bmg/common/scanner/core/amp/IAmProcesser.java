package com.ai.bmg.common.scanner.core.amp;

import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;

/**
 * 注解处理扩展点
 */
public interface IAmProcesser<T, M extends Annotation> {
	
	/**
	 * 初始化注解处理结果
	 */
	public T initResult();

	/**
	 * 具体注解处理
	 * 
	 * @param result
	 * 		{@link #initResult() initResult} 初始化的注解处理结果
	 * @param anno
	 * 		具体的注解对象
	 * @param scanObj
	 * 		被注解对象，类型：{@link com.ai.bmg.common.scanner.core.cml.ICmBase ICmBase} 
	 */
	public void doProcess(T result, M anno, ICmBase scanObj) throws Exception;
}
