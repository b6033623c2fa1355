/*
 * Implements the shared read loop for annotation readers; a subclass supplies getScanObjs, which
 * picks the members of type T to inspect. For each scanned object and each requested annotation
 * class, a present annotation is passed to the processor registered for that annotation class,
 * together with that class's accumulated result from amMap. An exception from a processor goes to
 * the exception policy instead of ending the loop.
 */
package com.ai.bmg.common.scanner.core.amp;

import com.ai.bmg.common.scanner.core.cml.ICmBase;
import com.ai.bmg.common.scanner.core.cml.ICmClass;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 注解处理抽象类
 */
public abstract class AbstractAmReader<T extends ICmBase> implements IAmReader {
	
	private static final Logger logger = LoggerFactory.getLogger(AbstractAmReader.class);
	
	private static final Set<String> EXCLUDE_METHOD_SET = new HashSet<String>();
	
	static {
		EXCLUDE_METHOD_SET.add("equals");
		EXCLUDE_METHOD_SET.add("toString");
		EXCLUDE_METHOD_SET.add("hashCode");
		EXCLUDE_METHOD_SET.add("annotationType");
	}
	
	@SuppressWarnings("unchecked")
	public void read(Map<Class<? extends Annotation>, Object> amMap, ICmClass cmClass, 
			List<Class<? extends Annotation>> annoClasses, Map<Class<? extends Annotation>, 
			IAmProcesser> processers, IExceptionPolicy exceptionPolicy) throws Exception {
		// Missing inputs or an empty annotation list end the read quietly instead of failing.
		if(amMap == null || cmClass == null || CollectionUtils.isEmpty(annoClasses)) {
			return;
		}
		T[] scanObjs = getScanObjs(cmClass);
		if(ArrayUtils.isEmpty(scanObjs)) {
			if(logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format("从Class【{0}】中获取【{1}】类型的读取对象为空", cmClass.getName(), getAnnoType()));
			}
			return;
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format("从Class【{0}】中获取【{1}】类型的读取对象为：{2}", cmClass.getName(), getAnnoType(), Arrays.toString(scanObjs)));
		}
		
		// Nested loops: with 3 members and 2 annotation classes, getAnnotation runs 6 times and
		// doProcess at most 6 times.
		for (T scanObj : scanObjs) {
			for (Class<? extends Annotation> annoClass : annoClasses) {
				Annotation anno = scanObj.getAnnotation(annoClass);
				if(anno == null) {
					if(logger.isDebugEnabled()) {
						logger.debug(MessageFormat.format("从【{0}】上读取【{1}】注解结果为空", scanObj, annoClass));
					}
					continue;
				}
				
				if(logger.isDebugEnabled()) {
					logger.debug(MessageFormat.format("从【{0}】上读取【{1}】注解结果为：{2}", scanObj, annoClass, anno));
				}				
				
				try {
					// The result object comes from the shared amMap, so a processor adds to it
					// rather than returning a value, and results build up over every class read.
					processers.get(annoClass).doProcess(amMap.get(annoClass), anno, scanObj);
				}
				catch(Exception e) {
					// Anything that handle throws propagates out of read and skips the remaining
					// members and annotations.
					exceptionPolicy.handle(anno, scanObj, e);
				}
			}
		}
	}
	
	public abstract T[] getScanObjs(ICmClass cmClass);
}
