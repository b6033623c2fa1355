/*
 * Checks that the scanner's component factory can be extended while running, and which built-in
 * URL opener it picks for a URL. Three extension points are tested: a class-path URL creator for a
 * new protocol, a URL opener, and an annotation reader for another element type. For each one, a
 * scan first fails with a message naming the unsupported protocol, file or element type. The
 * component is then registered with AsCmptFactory, and the same scan is repeated and must succeed.
 */
package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.core.AsCmptFactory;
import com.ai.bmg.common.scanner.core.amp.arimpl.TypeAmReader;
import com.ai.bmg.common.scanner.core.cff.IClUrlCreater;
import com.ai.bmg.common.scanner.core.cff.pruoimpl.FileDirPrUrlOpener;
import com.ai.bmg.common.scanner.core.cff.pruoimpl.JarFilePrUrlOpener;
import com.ai.bmg.common.scanner.core.cff.pruoimpl.JarUrlPrUrlOpener;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;
import com.ai.bmg.common.scanner.fixture.Fixtures.Meta;

import java.io.File;
import java.lang.annotation.ElementType;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AsCmptFactoryTest extends ScanTestBase {

	/** Protocol "dir": each path is a class directory. */
	public static class DirClUrlCreater implements IClUrlCreater {
		@Override
		public String getProtocol() {
			return "dir";
		}

		/**
		 * Each path becomes a file URL through File.toURI(), which adds a trailing slash when the
		 * path is an existing directory, so the URL is read as a class directory.
		 */
		@Override
		public List<URL> create(List<String> paths, URLClassLoader parentClassLoader) throws Exception {
			List<URL> urls = new ArrayList<>();
			for (String path : paths) {
				urls.add(new File(path).toURI().toURL());
			}
			return urls;
		}
	}

	/** Opens zip files as jars. */
	public static class ZipPrUrlOpener extends JarFilePrUrlOpener {
		/**
		 * Only file URLs whose path ends in ".zip" match, such as one for web.zip. The jar-file
		 * opening logic inherited from JarFilePrUrlOpener then reads them, while a .jar file gets
		 * false here.
		 */
		@Override
		public boolean matchs(URL url) {
			return "file".equals(url.getProtocol()) && url.getPath().endsWith(".zip");
		}
	}

	/** Reads the annotations of annotation types. */
	public static class AnnoTypeAmReader extends TypeAmReader {
		/**
		 * Returning ANNOTATION_TYPE lets this reader handle annotations placed on annotation
		 * types, such as Meta on Mark, which the test expects to find.
		 */
		@Override
		public ElementType getAnnoType() {
			return ElementType.ANNOTATION_TYPE;
		}
	}

	@Test
	public void registersExtensionsAndNamesWhatIsUnsupported() throws Exception {
		String testClasses = new File(TEST_CLASSES.toURI()).getPath();
		// No creator handles "dir" yet, so the scan throws, and the message names the protocol.
		assertTrue(assertThrows(Exception.class, () -> marks("dir:" + testClasses, null)).getMessage().contains("dir"));
		AsCmptFactory.registerClUrlCreater(DirClUrlCreater.class);
		assertEquals(Arrays.asList("web"), marks("dir:" + testClasses, FIXTURE + ".web"));

		// jar() writes an ordinary jar under a .zip name, so the file's content is the same as the
		// .jar that other tests open.
		String zip = jar("web.zip", FIXTURE + ".web").getPath();
		assertTrue(assertThrows(RuntimeException.class, () -> marks("file:" + zip, null)).getMessage().contains("web.zip"));
		AsCmptFactory.registerPrUrlOpener(ZipPrUrlOpener.class);
		assertEquals(Arrays.asList("web"), marks("file:" + zip, null));

		// Meta sits on an annotation type, so finding it needs a reader for ANNOTATION_TYPE. Until
		// one is registered, the error names that element type.
		ConfigurationBuilder metas = ConfigurationBuilder.get().setScanPkgs(FIXTURE).addAnnoClass(Meta.class);
		assertTrue(assertThrows(Exception.class, () -> AsScanner.scan(metas.build())).getMessage().contains("ANNOTATION_TYPE"));
		AsCmptFactory.registerAmReader(AnnoTypeAmReader.class);
		assertEquals(Arrays.asList(Mark.class.getName()), AsScanner.scan(metas.build()).getListResult(Meta.class));
	}

	@Test
	public void choosesOpenerByUrl() throws Exception {
		// The opener is chosen from the URL's form alone. A file URL ending in .jar gives the
		// jar-file opener even though /lib/app.jar need not exist, a jar: URL gives the jar-URL
		// opener, and the class directory gives the directory opener.
		assertEquals(JarFilePrUrlOpener.class, AsCmptFactory.getPrUrlOpener(new URL("file:/lib/app.jar")).getClass());
		assertEquals(JarUrlPrUrlOpener.class, AsCmptFactory.getPrUrlOpener(new URL("jar:file:/lib/app.jar!/a/b")).getClass());
		assertEquals(FileDirPrUrlOpener.class, AsCmptFactory.getPrUrlOpener(TEST_CLASSES).getClass());
	}
}
