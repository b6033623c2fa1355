/*
 * Scans the test classes' directory with no URL or package filter, which must find all five @Mark
 * values of the fixture. It then repeats that scan from a copy whose path holds a space. It also
 * scans one package with the reflection loader and a map processor, which checks how class and
 * member marks are keyed.
 */
package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertEquals;

import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.core.cml.reflect.ReflectCmLoaderImpl;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;
import com.ai.bmg.common.scanner.fixture.Fixtures.MarkMap;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The class path here is the test classes' directory.
 */
public class ClassDirScanTest extends ScanTestBase {

	@Test
	public void scansWholeClassPath() throws Exception {
		assertEquals(Arrays.asList("find", "id", "impl", "service", "web"), marks(null, null));

		// a copy in a directory whose path holds a space, percent-encoded in its URL
		Path root = Paths.get(TEST_CLASSES.toURI()), copy = tmp.getRoot().toPath().resolve("test classes");
		try (Stream<Path> walk = Files.walk(root)) {
			for (Path path : (Iterable<Path>) walk::iterator) {
				// Files.walk yields each directory before its contents, so copying in that order
				// creates folders before their files. The first path is root itself, which
				// relativizes to an empty path, so the first copy creates the "test classes"
				// directory.
				Files.copy(path, copy.resolve(root.relativize(path).toString()));
			}
		}
		// The copy's URL holds "test%20classes", and the scan must still yield the same five
		// values.
		useClassPath(copy.toUri().toURL());
		assertEquals(Arrays.asList("find", "id", "impl", "service", "web"), marks(null, null));
	}

	@Test
	public void scansChosenPackages() throws Exception {
		// The prefix FIXTURE.service also takes in its sub-package, so OrderServiceImpl is scanned
		// along with OrderService.
		AsResult result = AsScanner.scan(ConfigurationBuilder.get()
				.setScanPkgs(FIXTURE + ".service")
				.addAnnoClass(Mark.class, MarkMap.class)
				.setCmLoaderClass(ReflectCmLoaderImpl.class)
				.build());
		// Keys are @Mark values and values are simple class names. Marks on a member map to the
		// declaring class, so "find" (a method) and "id" (a field) both map to OrderService.
		Map<String, String> expected = new HashMap<>();
		expected.put("service", "OrderService");
		expected.put("find", "OrderService");
		expected.put("id", "OrderService");
		expected.put("impl", "OrderServiceImpl");
		assertEquals(expected, result.getMapResult(Mark.class));

		// every class-name filter must be held
		assertEquals(Arrays.asList("impl"), marks(null, FIXTURE + ".**service**Impl"));
	}
}
