/*
 * Builds the single ScanUrl for a scan, either by parsing "protocol:path1,path2" or by setting a
 * protocol and joining file names onto a directory.
 */
package com.ai.bmg.common.scanner.configuration.builder;

import com.ai.bmg.common.scanner.configuration.cbo.ScanUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScanUrlBuilder {
	
	private ScanUrl scanUrl = new ScanUrl();
	
	private ScanUrlBuilder() {
		
	}
	
	public static ScanUrlBuilder get(){
		return new ScanUrlBuilder();
	}
	
	public ScanUrlBuilder setScanUrl(String scanUrl){
		if (StringUtils.isEmpty(scanUrl)) {
			throw new NullPointerException("scanUrl is null");
		}
		// The colon must exist and must not be first; "classpath:a.jar,b.jar" gives protocol
		// "classpath" and paths ["a.jar","b.jar"], copied into an ArrayList, which unlike the
		// Arrays.asList view can grow.
		int index = scanUrl.indexOf(":");
		if (index <=0) {
			throw new IllegalArgumentException("scanUrl example [protocol(classpath):paths(example.jar)]");
		}
		setProtocol(scanUrl.substring(0, index));
		return setPaths(new ArrayList<String>(Arrays.asList(scanUrl.substring(index+1).split(","))));
	}

	public ScanUrlBuilder setProtocol(String protocol){
		scanUrl.setProtocol(protocol);
		return this;
	}
	
	public ScanUrlBuilder setPaths(String dirName
					, List<String> fileNames) {
		// Backslashes become slashes and a trailing slash is ensured, so "C:\lib" with "a.jar"
		// yields "C:/lib/a.jar".
		dirName = dirName.replaceAll("\\\\", "/");
		if (!dirName.endsWith("/")) {
			dirName += "/";
		}
		for (String fileName : fileNames) {
			this.addPath(dirName + fileName);
		}
		return this;
	}
	
	public ScanUrlBuilder setPaths(List<String> paths){
		scanUrl.setPaths(paths);
		return this;
	}
	
	public ScanUrlBuilder addPath(String path){
		scanUrl.addPath(path);
		return this;
	}

	public ScanUrl build(){
		return scanUrl;
	}
	
}
