/*
 * Scans jars written by jar(). One test reads an external jar with both fixture packages, first
 * whole by directory and file name, then limited to two package prefixes. The other puts the test
 * class directory and a web-only jar on the class path, and picks entries with "classpath:"
 * followed by jars, classes, *, or a directory path.
 */
package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertEquals;

import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;
import com.ai.bmg.common.scanner.fixture.Fixtures.MarkMapList;
import com.ai.bmg.common.scanner.fixture.Fixtures.MarkSet;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JarScanTest extends ScanTestBase {

	@Test
	public void scansExternalJarWholeOrByPackage() throws Exception {
		File jar = jar("app.jar", FIXTURE + ".service", FIXTURE + ".web");
		AsResult whole = AsScanner.scan(ConfigurationBuilder.get()
				.setScanUrl(jar.getParent(), Collections.singletonList(jar.getName()))
				.addAnnoClass(Mark.class, MarkSet.class)
				.build());
		// getSetResult is copied into a sorted list so it can be compared to the expected order.
		assertEquals(Arrays.asList("find", "id", "impl", "service", "web"), sorted(whole.getSetResult(Mark.class)));

		// each class of the two packages once, and none of the jar's other classes
		assertEquals(Arrays.asList("impl", "web"),
				marks("file:" + jar.getPath(), FIXTURE + ".service.impl," + FIXTURE + ".web"));
	}

	@Test
	public void scansPartOfClassPath() throws Exception {
		// The class path now holds the class directory and web.jar, so OrderController is present
		// twice.
		useClassPath(TEST_CLASSES, jar("web.jar", FIXTURE + ".web").toURI().toURL());
		AsResult jars = AsScanner.scan(ConfigurationBuilder.get()
				.setScanUrl("classpath:jars")
				.addAnnoClass(Mark.class, MarkMapList.class)
				.build());
		Map<String, List<String>> byClass = jars.getMapListResult(Mark.class);
		// Only web.jar is taken, so OrderController alone is found, with its single "web" value.
		assertEquals(Collections.singletonMap("OrderController", Arrays.asList("web")), byClass);

		// "*" takes both entries, and the list processor keeps the duplicate: "web" appears twice.
		assertEquals(Arrays.asList("web", "web"), marks("classpath:*", FIXTURE + ".web"));
		// "classes" takes only the directory, so "web" is found once.
		assertEquals(Arrays.asList("web"), marks("classpath:classes", FIXTURE + ".web"));
		// A path naming the class directory selects it, with a trailing slash.
		assertEquals(Arrays.asList("find", "id", "impl", "service"), marks("classpath:test-classes/", FIXTURE + ".service"));
	}
}
