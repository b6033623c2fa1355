/*
 * Lists the regular files under a file-system directory URL as slash-separated paths relative to a
 * class-path root. matchs accepts only file: URLs that name an existing directory. open walks the
 * tree depth-first with a stack and expands directories lazily inside hasNext. listFiles supplies
 * each level's children.
 */
package com.ai.bmg.common.scanner.core.cff.pruoimpl;

import com.ai.bmg.common.scanner.core.cff.IPrUrlOpener;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang.ArrayUtils;

public class FileDirPrUrlOpener implements IPrUrlOpener {
	
	@Override
	public boolean matchs(URL url) {
		if(!"file".equals(url.getProtocol())) {
			return false;
		}
		// decoded as open decodes it, so a path with spaces or non-ASCII characters is found
		File file = new File(URI.create(url.toString()));
		if(file.exists() && file.isDirectory()) {
			return true;
		}
		return false;
	}

	@Override
	public Iterator<String> open(URL clUrl, URL psUrl) throws Exception {
		return new Iterator<String>() {
			Stack<File> stack = new Stack<File>();
			private String next;
			// the root's own path, without a trailing separator, on Windows and Unix alike
			private int rootLength = new File(clUrl.toURI()).getPath().length();
			{
				// Runs after stack and rootLength are set, because initialisers run in declaration
				// order. It seeds the walk with the package directory's children.
				stack.addAll(FileDirPrUrlOpener.this.listFiles(new File(psUrl.toURI())));
			}
			@Override
			public boolean hasNext() {
				// Each call consumes one file, so calling hasNext twice skips an entry. next only
				// returns the last file found, and gives null before the first hasNext.
				while(!stack.isEmpty()) {
					File file = stack.pop();
					if(!file.isDirectory()) {
						String filePath = file.getPath().replace("\\", "/");
						// Swapping separators keeps the length, so rootLength still lines up, and
						// +1 drops the separator. For example, root /app/classes (12 chars) with
						// /app/classes/com/a/B.class gives com/a/B.class. psUrl must lie under
						// clUrl.
						next = filePath.substring(rootLength + 1);
						return true;
					}
					stack.addAll(FileDirPrUrlOpener.this.listFiles(file));
				}
				return false;
			}

			@Override
			public String next() {
				return next;
			}
		};
	}
	
	private List<File> listFiles(File file){
		// File.listFiles returns null for a non-directory or on an I/O error. That case, like an
		// empty directory, yields an empty list.
		File[] files = file.listFiles();
		List<File> fileList = new ArrayList<File>();
		if(ArrayUtils.isEmpty(files)) {
			return fileList;
		}
		for (int i = 0; i < files.length; i++) {
			fileList.add(files[i]);
		}
		return fileList;
		
	}

}
