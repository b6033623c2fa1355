package com.ai.bmg.common.scanner.core.amp;

import com.ai.bmg.common.scanner.core.cml.ICmClass;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.util.List;
import java.util.Map;

/**
 * 注解元数据读取器
 */
public interface IAmReader {
	
	/**
	 * 读取Class中的注解元数据信息
	 * 
	 * @param amMap
	 * 		注解及其处理结果
	 * @param cmClass
	 * 		具体的{@link com.ai.bmg.common.scanner.core.cml.ICmClass ICmClass}实现类
	 * @param annoClasses
	 * 		当前注解扫描器需要扫描的注解
	 * @param processers
	 * 		注解及其处理器映射关系
	 * @param exceptionPolicy
	 * 		真实过程中异常的处理方式
	 */
	@SuppressWarnings("rawtypes")
	public void read(Map<Class<? extends Annotation>, Object> amMap, ICmClass cmClass, List<Class<? extends Annotation>> annoClasses, 
			Map<Class<? extends Annotation>, IAmProcesser> processers, IExceptionPolicy exceptionPolicy) throws Exception;
	
	/**
	 * 获取注解类型
	 * 
	 * @see java.lang.annotation.ElementType
	 */
	public ElementType getAnnoType();
}
