/*
 * Lists the file entries of a jar reached through a jar: URL, limited to the package the URL
 * points at. open gets the JarFile through a JarURLConnection and returns an iterator that filters
 * the entry enumeration lazily. matchs accepts jar: URLs whose path contains .jar!.
 */
package com.ai.bmg.common.scanner.core.cff.pruoimpl;

import com.ai.bmg.common.scanner.core.cff.IPrUrlOpener;

import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarUrlPrUrlOpener implements IPrUrlOpener {
	

	@Override
	public Iterator<String> open(URL clUrl, URL psUrl) throws Exception {
		JarURLConnection jarUrlConnection = (JarURLConnection)psUrl.openConnection();
		final JarFile jarFile = jarUrlConnection.getJarFile();
		final Enumeration<JarEntry> jarEntries = jarFile.entries();
		// the package's entry path; null for a whole-jar URL (...!/)
		final String entryName = jarUrlConnection.getEntryName();
		return new Iterator<String>() {
			private String next;
			@Override
			public boolean hasNext() {
				// As in the directory opener, hasNext consumes an entry, so calls must alternate
				// with next.
				while(jarEntries.hasMoreElements()) {
					JarEntry jarEntry = jarEntries.nextElement();
					// Appending / keeps sibling packages out: for entry com/x, com/x/Y.class
					// passes but com/xy/Z.class does not. Returned names stay relative to the jar
					// root.
					if(jarEntry.isDirectory() || (entryName != null && !jarEntry.getName().startsWith(entryName + "/")))
						continue;
					next = jarEntry.getName(); 
					return true;
				}
				return false;
			}

			@Override
			public String next() {
				return next;
			}
		};
	}

	@Override
	public boolean matchs(URL url) {
		if("jar".equals(url.getProtocol()) && url.getPath().contains(".jar!")) { //NOSONAR
			return true;
		}
		return false;
	}

}
