/*
 * Carries everything one scan needs: where to look (a URL and/or package filters), which
 * annotations to collect with the processor class for each, and optional loader and
 * exception-policy classes. AsScanner replaces those two classes with defaults when they are null.
 * check() is the gate AsScanner calls before scanning, and toString() produces the block it logs.
 */
package com.ai.bmg.common.scanner.configuration;

import com.ai.bmg.common.scanner.configuration.cbo.ScanPkg;
import com.ai.bmg.common.scanner.configuration.cbo.ScanUrl;
import com.ai.bmg.common.scanner.core.amp.IAmProcesser;
import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.cml.ICmLoader;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class Configuration implements ICheck{
	
	private List<ScanPkg> scanPkgs;
	
	private ScanUrl scanUrl;
	
	/**
	 * Maps each annotation type to the processor class that handles it; check() requires this map
	 * to be non-empty.
	 */
	private Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses;
	
	private Class<? extends ICmLoader> cmLoaderClass;
	
	private Class<? extends IExceptionPolicy> exceptionPolicyClass ;

	public List<ScanPkg> getScanPkgs() {
		return scanPkgs;
	}

	public void setScanPkgs(List<ScanPkg> scanPkgs) {
		this.scanPkgs = scanPkgs;
	}

	public ScanUrl getScanUrl() {
		return scanUrl;
	}

	public void setScanUrl(ScanUrl scanUrl) {
		this.scanUrl = scanUrl;
	}

	public Class<? extends ICmLoader> getCmLoaderClass() {
		return cmLoaderClass;
	}

	public void setCmLoaderClass(Class<? extends ICmLoader> cmLoaderClass) {
		this.cmLoaderClass = cmLoaderClass;
	}

	public Class<? extends IExceptionPolicy> getExceptionPolicyClass() {
		return exceptionPolicyClass;
	}

	public void setExceptionPolicyClass(Class<? extends IExceptionPolicy> exceptionPolicyClass) {
		this.exceptionPolicyClass = exceptionPolicyClass;
	}

	public Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> getAnnoClasses() {
		return annoClasses;
	}

	public void setAnnoClasses(Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses) {
		this.annoClasses = annoClasses;
	}
	
	/**
	 * Creates the map on first use; adding the same annotation twice keeps only the last
	 * processor.
	 */
	public void addAnnoClass(Class<? extends Annotation> annoClass, Class<? extends IAmProcesser> processClass) {
		if (annoClasses==null) {
			annoClasses = new HashMap<>();
		}
		this.annoClasses.put(annoClass, processClass);
	}

	@Override
	public String toString(){
		StringBuilder sbud = new StringBuilder();
		sbud.append("Configuration {");
		if (scanUrl!=null) {
			sbud.append("\n\tscanUrl = ").append(scanUrl).append(",");
		}
		if (cmLoaderClass!=null) {
			sbud.append("\n\tcmLoaderClass = ").append(cmLoaderClass.getName()).append(",");
		}
		if (exceptionPolicyClass!=null) {
			sbud.append("\n\texceptionPolicyClass = ").append(exceptionPolicyClass.getName()).append(",");
		}
		if (CollectionUtils.isNotEmpty(scanPkgs)) {
			sbud.append("\n\tscanPkgs = {");
			for (ScanPkg scanPkg : scanPkgs) {
				sbud.append("\n\t\t").append(scanPkg);
			}
			sbud.append("\n\t},");
		}
		sbud.append("\n\tannoClasses = {");
		Iterator<Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>>> iter
			= annoClasses.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>> entry
				 = iter.next();
			sbud.append("\n\t\tannoClass = ").append(entry.getKey()).append(",")
				.append(" processClass = ").append(entry.getValue());
		}
		sbud.append("\n\t}\n}");
		return sbud.toString();
	}
	
	
	@Override
	public void check() throws Exception{
		if (scanUrl!=null) {
			scanUrl.check();
		}
		if (MapUtils.isEmpty(annoClasses)) {
			throw new NullPointerException("Configuration.annoClasses is null");
		}
		if (CollectionUtils.isNotEmpty(scanPkgs)) {
			for (ScanPkg scanPkg : scanPkgs) {
				scanPkg.check();
			}
		}
	}
}
