/*
 * Turns each given path string into a file: URL after normalising separators and adding a leading
 * slash.
 */
package com.ai.bmg.common.scanner.core.cff.cluimpl;

import com.ai.bmg.common.scanner.core.cff.IClUrlCreater;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class FileClUrlCreater implements IClUrlCreater {

	@Override
	public List<URL> create(List<String> paths, URLClassLoader contextClassLoader) throws Exception {
		List<URL> urlList = new ArrayList<>();
		// Null or empty input is rejected with NullPointerException instead of defaulting to the
		// class path.
		if(CollectionUtils.isEmpty(paths)) {
			throw new NullPointerException("paths is null");
		}
		for (String path:paths) {
			// For example, C:\lib\a.jar becomes C:/lib/a.jar, then /C:/lib/a.jar, then
			// file:/C:/lib/a.jar. A malformed result throws MalformedURLException.
			path = path.replaceAll("\\\\", "/");
			if(!path.startsWith("/")) {
				path = "/"+path;
			}
			urlList.add(new URL(getProtocol()+":"+path));
		}
		return urlList;
	}

	@Override
	public String getProtocol() {
		return "file";
	}

}
