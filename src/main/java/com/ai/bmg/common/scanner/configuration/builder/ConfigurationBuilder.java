/*
 * Fluent front end for assembling a Configuration. Loader, policy and annotation settings go
 * straight into one Configuration instance. Package filters and the scan URL are collected by
 * lazily created sub-builders, and build() copies their results in. Annotations can be registered
 * with an explicit processor or through their @AsProcess meta-annotation.
 */
package com.ai.bmg.common.scanner.configuration.builder;

import com.ai.bmg.common.scanner.configuration.Configuration;
import com.ai.bmg.common.scanner.configuration.annotations.AsProcess;
import com.ai.bmg.common.scanner.core.amp.IAmProcesser;
import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.cml.ICmLoader;

import java.lang.annotation.Annotation;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class ConfigurationBuilder {
	
	private Configuration config = new Configuration();
	
	private ScanPkgBuilder scanPkgBuilder;
	
	private ScanUrlBuilder scanUrlBuilder;

	private ConfigurationBuilder(){
		
	}

	public static ConfigurationBuilder get(){
		return new ConfigurationBuilder();
	}
	
	public ConfigurationBuilder setScanPkgs(String scanPkgStr){
		getScanPkgBuilder().setScanPkgs(scanPkgStr);
		return this;
	}
	
	/**
	 * Created on first access, so build() can tell whether packages were ever configured and
	 * leaves scanPkgs null otherwise.
	 */
	public ScanPkgBuilder getScanPkgBuilder() {
		if (this.scanPkgBuilder==null) {
			this.scanPkgBuilder = ScanPkgBuilder.get();
		}
		return scanPkgBuilder;
	}
	
	public ScanUrlBuilder getScanUrlBuilder() {
		if (this.scanUrlBuilder==null) {
			this.scanUrlBuilder = ScanUrlBuilder.get();
		}
		return scanUrlBuilder;
	}

	public ConfigurationBuilder setScanUrl(String scanUrl){
		this.getScanUrlBuilder().setScanUrl(scanUrl);
		return this;
	}
	
	/**
	 * Fixes the protocol to "file" and joins each name onto the directory; the URL sub-builder is
	 * shared with setScanUrl(String), so whichever call runs later sets the protocol.
	 */
	public ConfigurationBuilder setScanUrl(String dirName
				, List<String> fileNames){
		this.getScanUrlBuilder().setProtocol("file")
					.setPaths(dirName, fileNames);
		return this;
			
	}
	
	public ConfigurationBuilder setCmLoaderClass(Class<? extends ICmLoader> cmLoaderClass) {
		config.setCmLoaderClass(cmLoaderClass);
		return this;
	}
	
	public ConfigurationBuilder setExceptionPolicyClass(Class<? extends IExceptionPolicy> exceptionPolicyClass) {
		config.setExceptionPolicyClass(exceptionPolicyClass);
		return this;
	}
	
	public ConfigurationBuilder addAnnoClasses(Class<? extends Annotation>... annoClasses) {
		if (ArrayUtils.isEmpty(annoClasses)) {
			return this;
		}
		for (Class<? extends Annotation> annoClass : annoClasses) {
			this.addAnnoClass(annoClass);
		}
		return this;
	} 
	
	public ConfigurationBuilder addAnnoClass(Class<? extends Annotation> annoClass) {
		AsProcess asProcess = annoClass.getAnnotation(AsProcess.class);
		if (asProcess==null) {
			throw new RuntimeException(annoClass.getName() + " not add @AsProcess");
		}
		config.addAnnoClass(annoClass, asProcess.value());
		return this;
	}
	
	public ConfigurationBuilder addAnnoClass(Class<? extends Annotation> annoClass
			, Class<? extends IAmProcesser> processClass) {
		config.addAnnoClass(annoClass, processClass);
		return this;
	}
	
	/**
	 * Returns the same Configuration each time, so builder calls made after build() still change
	 * the object already handed out.
	 */
	public Configuration build(){
		if (scanPkgBuilder!=null) {
			config.setScanPkgs(scanPkgBuilder.build());
		}
		if (scanUrlBuilder!=null) {
			config.setScanUrl(scanUrlBuilder.build());
		}
		return config;
	}
}
