package com.ai.bmg.common.scanner;

import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.fixture.Fixtures;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each test with a URLClassLoader over the test classes as the thread's context class
 * loader, as the scanner requires, and writes jars of the fixture classes.
 */
public abstract class ScanTestBase {

	protected static final String FIXTURE = Fixtures.class.getPackage().getName();

	protected static final URL TEST_CLASSES = Fixtures.class.getProtectionDomain().getCodeSource().getLocation();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ClassLoader contextClassLoader;

	@Before
	public void setClassPath() {
		contextClassLoader = Thread.currentThread().getContextClassLoader();
		useClassPath(TEST_CLASSES);
	}

	@After
	public void restoreClassPath() {
		Thread.currentThread().setContextClassLoader(contextClassLoader);
	}

	protected void useClassPath(URL... urls) {
		Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, getClass().getClassLoader()));
	}

	/** Writes the compiled classes of the packages, with their directory entries, into a new jar. */
	protected File jar(String name, String... packages) throws Exception {
		File jar = tmp.newFile(name);
		Path root = Paths.get(TEST_CLASSES.toURI());
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String pkg : packages) {
				List<Path> paths;
				try (Stream<Path> walk = Files.walk(root.resolve(pkg.replace('.', '/')))) {
					paths = walk.collect(Collectors.toList());
				}
				for (Path path : paths) {
					boolean dir = Files.isDirectory(path);
					out.putNextEntry(new JarEntry(root.relativize(path).toString().replace('\\', '/') + (dir ? "/" : "")));
					if (!dir) {
						Files.copy(path, out);
					}
				}
			}
		}
		return jar;
	}

	/** Scans for @Mark with its own list processor and gives the values found, sorted. */
	protected static List<String> marks(String scanUrl, String scanPkgs) throws Exception {
		ConfigurationBuilder builder = ConfigurationBuilder.get().addAnnoClass(Mark.class);
		if (scanUrl != null) {
			builder.setScanUrl(scanUrl);
		}
		if (scanPkgs != null) {
			builder.setScanPkgs(scanPkgs);
		}
		return sorted(AsScanner.scan(builder.build()).getListResult(Mark.class));
	}

	protected static List<String> sorted(Collection<String> values) {
		List<String> list = new ArrayList<>(values);
		Collections.sort(list);
		return list;
	}
}
