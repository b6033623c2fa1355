/*
 * Handles a plain file: URL to a .jar by rewriting it as a whole-jar jar: URL and reusing its
 * superclass's entry walk.
 */
package com.ai.bmg.common.scanner.core.cff.pruoimpl;

import java.net.URL;
import java.util.Iterator;

public class JarFilePrUrlOpener extends JarUrlPrUrlOpener {

	@Override
	public boolean matchs(URL url) {
		if("file".equals(url.getProtocol()) && url.getPath().endsWith(".jar") ) {
			return true;
		}
		return false;
	}

	@Override
	public Iterator<String> open(URL clUrl, URL psUrl) throws Exception {
		// For example, file:/lib/a.jar becomes jar:file:/lib/a.jar!/, so entryName is null and
		// every file entry is listed.
		return super.open(clUrl, new URL("jar:file:"+psUrl.getPath()+"!/"));
	}

}
