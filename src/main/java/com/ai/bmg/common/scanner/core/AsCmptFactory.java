/*
 * Keeps static registries of three kinds of component, filled by the static block when the class
 * is first initialised: URL creators keyed by the protocol they report, URL openers kept in
 * registration order, and annotation readers keyed by the ElementType they report. Each register
 * method builds the given class with newInstance, so an implementation needs an accessible
 * no-argument constructor. Failures are logged and rethrown as RuntimeException. Each lookup
 * returns null when nothing matches, and BamProcesser turns a missing reader into an error.
 */
package com.ai.bmg.common.scanner.core;

import com.ai.bmg.common.scanner.core.amp.IAmReader;
import com.ai.bmg.common.scanner.core.amp.arimpl.FieldAmReader;
import com.ai.bmg.common.scanner.core.amp.arimpl.MethodAmReader;
import com.ai.bmg.common.scanner.core.amp.arimpl.TypeAmReader;
import com.ai.bmg.common.scanner.core.cff.IClUrlCreater;
import com.ai.bmg.common.scanner.core.cff.IPrUrlOpener;
import com.ai.bmg.common.scanner.core.cff.cluimpl.ClassPathClUrlCreater;
import com.ai.bmg.common.scanner.core.cff.cluimpl.FileClUrlCreater;
import com.ai.bmg.common.scanner.core.cff.pruoimpl.FileDirPrUrlOpener;
import com.ai.bmg.common.scanner.core.cff.pruoimpl.JarFilePrUrlOpener;
import com.ai.bmg.common.scanner.core.cff.pruoimpl.JarUrlPrUrlOpener;

import java.lang.annotation.ElementType;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组件工厂类（用于注册各个组件）
 */
public class AsCmptFactory {

	private static final transient Logger logger = LoggerFactory.getLogger(AsCmptFactory.class);
	
	/** Class实体URL创建器 */
	private static final Map<String, IClUrlCreater> URL_CREATER_MAP = new HashMap<>();
	
	/** 包资源URL打开器 */
	private static final List<IPrUrlOpener> URL_OPENER_LIST = new ArrayList<>();
	
	/** 注解元数据读取器 */
	private static final Map<ElementType, IAmReader> AM_READER_MAP = new HashMap<>();
	
	/**
	 * 注册默认支持的各组件
	 */
	static {
		// Runs once at class initialisation; if any registration here throws, class initialisation
		// fails and later uses of the class fail as well.
		registerClUrlCreater(FileClUrlCreater.class);
		registerClUrlCreater(ClassPathClUrlCreater.class);
		
		// Order matters for openers: getPrUrlOpener returns the first one whose matchs accepts the
		// URL, so these three are tried in the order they are registered here.
		registerPrUrlOpener(JarUrlPrUrlOpener.class);
		registerPrUrlOpener(JarFilePrUrlOpener.class);
		registerPrUrlOpener(FileDirPrUrlOpener.class);
		
		registerAmReader(TypeAmReader.class);
		registerAmReader(MethodAmReader.class);
		registerAmReader(FieldAmReader.class);
	}
	
	/**
	 * 获取Class实体URL创建器
	 * 
	 * @param protocol 
	 * 		URL创建协议
	 */
	public static IClUrlCreater getClUrlCreater(String protocol) {
		// Exact key lookup; a protocol that no registered creator reported yields null.
		return URL_CREATER_MAP.get(protocol);
	}
	
	/**
	 * 获取包资源URL打开器
	 * 
	 * @param url
	 * 		包URL
	 */
	public static IPrUrlOpener getPrUrlOpener(URL url) {
		if(CollectionUtils.isEmpty(URL_OPENER_LIST)) {
			return null;
		}
		// Linear scan in registration order; null is returned when no opener accepts the URL.
		for (IPrUrlOpener opener : URL_OPENER_LIST) {
			if(opener.matchs(url)) {
				return opener;
			}
		}
		return null;
	}
	
	/**
	 * 获取注解元数据读取器
	 * 
	 * @param annoType 
	 * 		注解类型
	 */
	public static IAmReader getAmReader(ElementType annoType) {
		// Returns null for an ElementType that no registered reader reported; BamProcesser.read
		// throws in that case.
		return AM_READER_MAP.get(annoType);
	}
	
	/**
	 * 注册Class实体URL创建器
	 * 
	 * @param clazz
	 * 		自定义实现类
	 */
	public static void registerClUrlCreater(Class<? extends IClUrlCreater> clazz) {
		try {
			// newInstance needs an accessible no-argument constructor; any exception from it or
			// from getProtocol lands in the catch below.
			IClUrlCreater urlCreater = clazz.newInstance();
			// A second creator that reports the same protocol replaces the first, since the map
			// keeps one entry per key.
			URL_CREATER_MAP.put(urlCreater.getProtocol(), urlCreater);
			if(logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format("注册classpath URL创建器成功：protocol={0}, className={1}", 
						urlCreater.getProtocol(), clazz.getName()));
			}
		} 
		catch(Exception e) {
			logger.error(new StringBuilder().append("注册classpath URL创建器失败：").append(e.getMessage()).toString(), e);
			throw new RuntimeException(new StringBuilder().append("注册classpath URL创建器失败：").append(e.getMessage()).toString(), e);
		}
	}
	
	/**
	 * 注册包资源URL打开器
	 * 
	 * @param clazz 
	 * 		自定义实现类
	 */
	public static void registerPrUrlOpener(Class<? extends IPrUrlOpener> clazz) {
		try {
			IPrUrlOpener urlOpener = clazz.newInstance();
			// Appended rather than keyed, so registering the same class twice adds a second
			// instance, and openers added later are only reached for URLs that every earlier
			// opener rejects.
			URL_OPENER_LIST.add(urlOpener);
			if(logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format("注册包资源URL打开器成功：className={0}", clazz.getName()));
			}
		}
		catch(Exception e) {
			logger.error(new StringBuilder().append("注册包资源URL打开器失败：").append(e.getMessage()).toString(), e);
			throw new RuntimeException(new StringBuilder().append("注册包资源URL打开器失败：").append(e.getMessage()).toString(), e);
		}
	}
	
	/**
	 * 注册注解元数据读取器
	 * 
	 * @param clazz 
	 * 		自定义实现类
	 */
	public static void registerAmReader(Class<? extends IAmReader> clazz) {
		try {
			IAmReader amReader = clazz.newInstance();
			// Same replace-on-duplicate rule as creators: a later reader that reports an
			// ElementType already present overrides the earlier one.
			AM_READER_MAP.put(amReader.getAnnoType(), amReader);
			if(logger.isDebugEnabled()) {
				logger.debug(MessageFormat.format("注册注解元数据读取器成功：annoType={0}, className={1}", 
						amReader.getAnnoType(), clazz.getName()));
			}
		}
		catch(Exception e) {
			logger.error(new StringBuilder().append("注册注解元数据读取器失败：").append(e.getMessage()).toString(), e);
			throw new RuntimeException(new StringBuilder().append("注册注解元数据扫描器失败：").append(e.getMessage()).toString(), e);
		}
	}
}
