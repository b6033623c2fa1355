/*
 * Picks which class-loader URLs to scan. With no path tokens it returns every URL of the given
 * URLClassLoader. Otherwise it keeps each URL that some token selects, in the loader's own order.
 * getProtocol names the scheme this creator serves.
 */
package com.ai.bmg.common.scanner.core.cff.cluimpl;

import com.ai.bmg.common.scanner.core.cff.IClUrlCreater;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ClassPathClUrlCreater implements IClUrlCreater {

	@Override
	public List<URL> create(List<String> paths, URLClassLoader contextClassLoader) throws Exception {
		URL[] classPathUrls = contextClassLoader.getURLs();
		// A null or empty token list gives the loader's URLs as a fixed-size list.
		if(CollectionUtils.isEmpty(paths)) {
			return Arrays.asList(classPathUrls);
		}
		// Each token works like this: "*" takes every URL, "jars" takes URLs ending in .jar,
		// "classes" takes the rest, and any other token is a path suffix. For example, ["jars"]
		// over [/app/classes/, /lib/x.jar] keeps only /lib/x.jar.
		List<URL> urls = new ArrayList<URL>();
		// Tokens are tested per URL, so a URL matched by two tokens is added twice.
		for(URL url:classPathUrls) {
			for (String path:paths) {
				if(path.equals("*")) {
					urls.add(url);
					continue;
				}
				if(url.getPath().endsWith(".jar") && path.equals("jars")) { //NOSONAR
					urls.add(url);
					continue;
				}
				if(!url.getPath().endsWith(".jar") && path.equals("classes")) {
					urls.add(url);
					continue;
				}
				if(url.getPath().endsWith(path)) {
					urls.add(url);
					continue;
				}
			}
		}
		return urls;
	}

	@Override
	public String getProtocol() {
		return "classpath";
	}

}
