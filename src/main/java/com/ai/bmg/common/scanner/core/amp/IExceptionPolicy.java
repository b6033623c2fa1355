package com.ai.bmg.common.scanner.core.amp;

import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;

/**
 * 异常处理策略
 */
public interface IExceptionPolicy {

	/**
	 * 初始化阶段要做的操作
	 */
	public void initial();
	
	/**
	 * 具体异常处理动作
	 */
	public void handle(Annotation anno, ICmBase scanObj, Exception e) throws Exception;
	
	/**
	 * 销毁阶段需要做的动作
	 */
	public void destroy() throws Exception;
}
