/*
 * Checks how ConfigurationBuilder turns package patterns and scan URL strings into ScanPkg and
 * ScanUrl objects. It also checks how annotations are paired with processor classes, and how
 * loader and exception-policy classes are kept. It then checks which bad inputs the builder
 * refuses at once. Others, set directly on a Configuration, only fail inside AsScanner.scan, with
 * a NullPointerException whose message names the missing field.
 */
package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ai.bmg.common.scanner.configuration.Configuration;
import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.configuration.cbo.ScanPkg;
import com.ai.bmg.common.scanner.configuration.cbo.ScanUrl;
import com.ai.bmg.common.scanner.core.amp.epimpl.LogExceptionPolicy;
import com.ai.bmg.common.scanner.core.cml.reflect.ReflectCmLoaderImpl;
import com.ai.bmg.common.scanner.fixture.Fixtures.Fail;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;
import com.ai.bmg.common.scanner.fixture.Fixtures.MarkList;
import com.ai.bmg.common.scanner.fixture.Fixtures.MarkSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ConfigurationBuilderTest {

	@Test
	public void buildsConfigurationFromPatternsAndUrls() throws Exception {
		Configuration config = ConfigurationBuilder.get()
				.setScanPkgs("a.b.**impl**Order,c.d")
				.setScanUrl("classpath:jars,classes")
				.addAnnoClasses(Mark.class)
				.addAnnoClass(Fail.class, MarkSet.class)
				.setCmLoaderClass(ReflectCmLoaderImpl.class)
				.setExceptionPolicyClass(LogExceptionPolicy.class)
				.build();
		config.check();
		List<ScanPkg> scanPkgs = config.getScanPkgs();
		// "a.b.**impl**Order" splits into the package prefix "a.b" and the class-name parts "impl"
		// and "Order". The plain "c.d" has no parts, so its getCNames is null rather than empty.
		assertEquals("a.b", scanPkgs.get(0).getPrefix());
		assertEquals(Arrays.asList("impl", "Order"), scanPkgs.get(0).getCNames());
		assertEquals("c.d", scanPkgs.get(1).getPrefix());
		assertNull(scanPkgs.get(1).getCNames());
		// "classpath:jars,classes" gives the protocol before the colon and comma-separated paths
		// after it.
		assertEquals("classpath", config.getScanUrl().getProtocol());
		assertEquals(Arrays.asList("jars", "classes"), config.getScanUrl().getPaths());
		// Mark was added without a processor, and the builder pairs it with MarkList. Fail keeps
		// the MarkSet processor it was given.
		assertEquals(MarkList.class, config.getAnnoClasses().get(Mark.class));
		assertEquals(MarkSet.class, config.getAnnoClasses().get(Fail.class));
		assertEquals(ReflectCmLoaderImpl.class, config.getCmLoaderClass());
		assertEquals(LogExceptionPolicy.class, config.getExceptionPolicyClass());

		// A directory plus file names gives protocol "file", and the backslash becomes a slash:
		// "lib\\ext" and "a.jar" give "lib/ext/a.jar".
		ScanUrl dirUrl = ConfigurationBuilder.get().setScanUrl("lib\\ext", Arrays.asList("a.jar", "b.jar"))
				.build().getScanUrl();
		assertEquals("file", dirUrl.getProtocol());
		assertEquals(Arrays.asList("lib/ext/a.jar", "lib/ext/b.jar"), dirUrl.getPaths());
		// paths read from a scan URL can still be added to
		assertEquals(Arrays.asList("app.jar", "lib/b.jar"), ConfigurationBuilder.get().setScanUrl("file:app.jar")
				.setScanUrl("lib", Arrays.asList("b.jar")).build().getScanUrl().getPaths());
	}

	@Test
	public void rejectsBadSettings() {
		// An empty package string fails with a NullPointerException at once.
		assertThrows(NullPointerException.class, () -> ConfigurationBuilder.get().setScanPkgs(""));
		// A pattern with no package prefix, such as "**impl", is refused.
		assertThrows(IllegalArgumentException.class, () -> ConfigurationBuilder.get().setScanPkgs("a.b,**impl"));
		// A scan URL must have a protocol before a colon, and an empty one, as in ":app.jar", is
		// refused too.
		assertThrows(IllegalArgumentException.class, () -> ConfigurationBuilder.get().setScanUrl("app.jar"));
		assertThrows(IllegalArgumentException.class, () -> ConfigurationBuilder.get().setScanUrl(":app.jar"));
		assertThrows(RuntimeException.class, () -> ConfigurationBuilder.get().addAnnoClass(Deprecated.class));

		// With no annotation added, scan refuses the configuration and names the empty field.
		assertEquals("Configuration.annoClasses is null", assertThrows(NullPointerException.class,
				() -> AsScanner.scan(ConfigurationBuilder.get().setScanPkgs("a.b").build())).getMessage());
		Configuration config = ConfigurationBuilder.get().addAnnoClass(Mark.class).build();
		// Setting a ScanUrl directly skips the builder's parsing, so a null protocol reaches scan.
		config.setScanUrl(new ScanUrl(null, Collections.singletonList("app.jar")));
		assertEquals("ScanUrl.protocol is null",
				assertThrows(NullPointerException.class, () -> AsScanner.scan(config)).getMessage());
		// A ScanUrl built from a protocol alone has null paths.
		config.setScanUrl(new ScanUrl("file"));
		assertEquals("ScanUrl.paths is null",
				assertThrows(NullPointerException.class, () -> AsScanner.scan(config)).getMessage());
		config.setScanUrl(null);
		// ScanPkg("") leaves its prefix null, as the expected message shows.
		config.setScanPkgs(Collections.singletonList(new ScanPkg("")));
		assertEquals("ScanPkg.prefix is null",
				assertThrows(NullPointerException.class, () -> AsScanner.scan(config)).getMessage());
	}
}
