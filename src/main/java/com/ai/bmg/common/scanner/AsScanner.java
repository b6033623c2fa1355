/*
 * Runs a full annotation scan. A validated Configuration drives a finder that walks the class
 * files under the configured URL and packages. A class-model loader turns each file into an
 * ICmClass, and a processor hands each class to the processors registered per annotation. An
 * exception policy is initialised before the first class and destroyed after the last, and the
 * processor's accumulated map is wrapped as the AsResult.
 */
package com.ai.bmg.common.scanner;

import com.ai.bmg.common.scanner.configuration.Configuration;
import com.ai.bmg.common.scanner.core.amp.BamProcesser;
import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.amp.epimpl.ThrowExceptionPolicy;
import com.ai.bmg.common.scanner.core.cff.CfFinder;
import com.ai.bmg.common.scanner.core.cff.PRURL;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmLoader;
import com.ai.bmg.common.scanner.core.cml.javassist.JavassistCmLoaderImpl;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An程序扫描器
 *
 */
public class AsScanner {
	
	private static final Logger logger = LoggerFactory.getLogger(AsScanner.class);
	
	private Configuration config;
	
	private AsScanner(Configuration config){
		this.config = config;
	}

	/**
	 * This is the only entry point, because the constructor is private, so every scan passes
	 * check() and a misconfigured run fails before any file is read.
	 */
	public static AsResult scan(Configuration config) throws Exception {
		if (config == null) {
			throw new NullPointerException("config is null");
		}
		config.check();
		AsScanner scanner = new AsScanner(config);
		return scanner.doScan();
	}
	
	/**
	 * Falls back to the Javassist loader when none is configured; any configured class needs an
	 * accessible no-argument constructor for newInstance.
	 */
	private ICmLoader getCmLoader(ClassLoader classLoader) throws Exception{
		Class<? extends ICmLoader> cmLoaderClass = config.getCmLoaderClass();
		if (cmLoaderClass==null) {
			cmLoaderClass = JavassistCmLoaderImpl.class;
		}
		ICmLoader cmLoader =  cmLoaderClass.newInstance();
		cmLoader.setClassLoader(classLoader);
		return cmLoader;
	}
	
	private IExceptionPolicy getExceptionPolicy() throws Exception{
		Class<? extends IExceptionPolicy> exceptionPolicyClass = config.getExceptionPolicyClass();
		if (exceptionPolicyClass == null) {
			exceptionPolicyClass = ThrowExceptionPolicy.class;
		}
		return exceptionPolicyClass.newInstance();
	}
	
	private AsResult doScan() throws Exception{
		if (logger.isInfoEnabled()){
			logger.info("当前扫描配置为：");
			logger.info(config.toString());
		}
		CfFinder finder = new CfFinder(config.getScanUrl(), config.getScanPkgs());
		Iterator<PRURL.ClassFile> iter = finder.doFind();
		ICmLoader cmLoader = getCmLoader(finder.getClassLoader());
		IExceptionPolicy exceptionPolicy = getExceptionPolicy();
		exceptionPolicy.initial();
		BamProcesser amProcesser = new BamProcesser(exceptionPolicy, config.getAnnoClasses());
		while(iter.hasNext()){
			PRURL.ClassFile classFile = iter.next();
			ICmClass cmClass = cmLoader.load(classFile);
			amProcesser.read(cmClass);
		}
		// destroy is reached only when every class file has loaded and been read without throwing.
		exceptionPolicy.destroy();
		return new AsResult(amProcesser.getResult());
	}
	
}
