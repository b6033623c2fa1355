/*
 * Turns comma-separated package patterns into ScanPkg entries, each a package prefix with an
 * optional list of names split out on "**".
 */
package com.ai.bmg.common.scanner.configuration.builder;

import com.ai.bmg.common.scanner.configuration.cbo.ScanPkg;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class ScanPkgBuilder  {
	
	private List<ScanPkg> scanPkgs = new ArrayList<>();
	
	
	private ScanPkgBuilder(){
		
	}

	public static ScanPkgBuilder get(){
		return new ScanPkgBuilder();
	}
	
	public ScanPkgBuilder setScanPkgs(String scanPkgStr){
		if (StringUtils.isEmpty(scanPkgStr)) {
			throw new NullPointerException("scanPkgStr is null");
		}
		String[] scanPkgs = scanPkgStr.split(",");
		return this.addScanPkgs(scanPkgs);
	}

	public ScanPkgBuilder addScanPkgs(String[] scanPkgs){
		if (ArrayUtils.isEmpty(scanPkgs)) {
			throw new NullPointerException("scanPkgs is null");
		}
		for (String scanPkg : scanPkgs) {
			addScanPkg(scanPkg);
		}
		return this;
	}
	
	/**
	 * "com.ai.**Service" gives prefix "com.ai" (the character before "**", normally the dot, is
	 * dropped) and names ["Service"]; "com.ai.**A**B" gives names ["A","B"]; a pattern without
	 * "**" gets null names.
	 */
	private void addScanPkg(String scanPkg){
		String prefix = scanPkg;
		int i = scanPkg.indexOf("**");
		if (i==0) {
			throw new IllegalArgumentException("packageName cannot begin with *");
		}else if (i<0) {
			this.add(prefix, null);
		}else {
			prefix = scanPkg.substring(0, i-1);
			String cStr = scanPkg.substring(i+2);
			List<String> cNames = new ArrayList<>();
			while ((i = cStr.indexOf("**")) > 0) {
				cNames.add(cStr.substring(0, i));
				cStr = cStr.substring(i+2);
			}
			cNames.add(cStr);
			this.add(prefix, cNames);
		}
	}
	
	public ScanPkgBuilder add(String prefix, List<String> cNames) {
		this.scanPkgs.add(new ScanPkg(prefix, cNames));
		return this;
	}
	
	/**
	 * Returns the builder's own list rather than a copy.
	 */
	public List<ScanPkg> build(){
		return scanPkgs;
	}
	
}
