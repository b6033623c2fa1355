/*
 * Drives annotation reading for a set of annotation classes, each paired with a processor class.
 * The constructor first groups the annotations by the ElementType values in their @Target, then
 * creates one processor per annotation and stores the empty result returned by its initResult.
 * Each read call hands one class to the reader registered for each ElementType group, and that
 * reader passes matches to the processors. Results build up across calls in the map that getResult
 * returns.
 */
package com.ai.bmg.common.scanner.core.amp;

import com.ai.bmg.common.scanner.core.AsCmptFactory;
import com.ai.bmg.common.scanner.core.cml.ICmClass;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行注解处理
 */
public class BamProcesser {
	
	private static final Logger logger = LoggerFactory.getLogger(BamProcesser.class);
	
	/** 注解及其处理结果 */
	private Map<Class<? extends Annotation>, Object> amResultMap;
	
	/** 注解类按注解类型分类，便于针对ICmClass进行精准匹配 */
	private Map<ElementType, List<Class<? extends Annotation>>> annoTypeClasses;
	
	/** 每个注解具体的处理器 */
	@SuppressWarnings("rawtypes")
	private Map<Class<? extends Annotation>, IAmProcesser> amProcessers;
	
	/** 真实过程中异常的处理方式 */
	private IExceptionPolicy exceptionPolicy;
	
	/**
	 * 构造函数
	 * 
	 * @param exceptionPolicy
	 * 		异常处理策略
	 * @param annoClasses 
	 * 		注解类及其处理器映射关系
	 */
	public BamProcesser(IExceptionPolicy exceptionPolicy, 
			Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses) throws Exception {
		this.exceptionPolicy = exceptionPolicy;
		
		// Grouping runs before processors are created; a processor class that cannot be
		// instantiated makes the constructor throw.
		initAnnoTypeClasses(annoClasses.keySet());
		initProcesserAndResult(annoClasses);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initProcesserAndResult(Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses) 
			throws Exception {
		// Builds into local maps and assigns the fields only at the end; calling this again
		// replaces all earlier processors and results with fresh ones.
		Map<Class<? extends Annotation>, Object> amResultMap = new HashMap<>();
		Map<Class<? extends Annotation>, IAmProcesser> amProcessers = new HashMap<>();
		for(Iterator<Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>>> iter = annoClasses.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>> entry = iter.next();
			IAmProcesser processer = entry.getValue().newInstance();
			// Result and processor share the annotation class as key, which is how
			// AbstractAmReader pairs amMap.get with processers.get.
			amResultMap.put(entry.getKey(), processer.initResult());
			amProcessers.put(entry.getKey(), processer);
		}
		this.amResultMap = amResultMap;
		this.amProcessers = amProcessers;
	}
	
	private void initAnnoTypeClasses(Set<Class<? extends Annotation>> annoClasses) {
		Map<ElementType, List<Class<? extends Annotation>>> annoTypeClasses = new HashMap<>();
		Target target = null;
		for (Class<? extends Annotation> annoClass : annoClasses) {
			target = annoClass.getAnnotation(Target.class);
			// An annotation without @Target is only logged and joins no group, so read never looks
			// for it, though it still gets a processor and a result.
			if(target == null) {
				logger.info(MessageFormat.format("{0}未添加@Target注解", annoClass.getName()));
				continue;
			}
			List<Class<? extends Annotation>> annoClassList = null;
			// An annotation that targets several element types joins each group, e.g.
			// @Target({TYPE, METHOD}) puts it under both, so both readers check for it.
			for(ElementType et : target.value()) {
				annoClassList = annoTypeClasses.get(et);
				if(annoClassList == null) {
					annoClassList = new ArrayList<>();
					annoTypeClasses.put(et, annoClassList);
				}
				annoClassList.add(annoClass);
			}
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format("注解读取器初始化成功，需读取注解：{0}", annoTypeClasses));
		}
		
		this.annoTypeClasses = annoTypeClasses;
	}
	
	/**
	 * 读取Class的注解元数据信息
	 * 
	 * @param cmClass
	 * 		具体的{@link com.ai.bmg.common.scanner.core.cml.ICmClass ICmClass}实现类
	 */
	public void read(ICmClass cmClass) throws Exception {
		// A null class is skipped quietly.
		if(cmClass == null) {
			return;
		}
		// Each ElementType group is read on its own, so an annotation listed in two groups can be
		// processed once for each kind of member that carries it.
		for (Iterator<Map.Entry<ElementType, List<Class<? extends Annotation>>>> iter = annoTypeClasses.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry<ElementType, List<Class<? extends Annotation>>> annoClassEntry = iter.next();
			List<Class<? extends Annotation>> annoClassList = annoClassEntry.getValue();
			if(CollectionUtils.isEmpty(annoClassList)) {
				continue;
			}
			IAmReader amReader = AsCmptFactory.getAmReader(annoClassEntry.getKey());
			if(amReader == null) {
				// Ends the whole read at the first group whose element type has no registered
				// reader, e.g. an annotation that targets only CONSTRUCTOR when no reader reports
				// CONSTRUCTOR.
				throw new Exception(MessageFormat.format("获取注解元数据读取器失败，不支持的注解类型：{0}", annoClassEntry.getKey()));
			}
			amReader.read(amResultMap, cmClass, annoClassList, amProcessers, exceptionPolicy);
		}
	}
	
	/**
	 * 供外界获取元数据扫描结果
	 */
	public Map<Class<? extends Annotation>, Object> getResult() {
		// Returns the live map, so its contents keep changing if read is called after this.
		return amResultMap;
	}
}
