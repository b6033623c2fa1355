package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertEquals;

import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.core.cml.reflect.ReflectCmLoaderImpl;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;
import com.ai.bmg.common.scanner.fixture.Fixtures.MarkMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The class path here is the test classes' directory.
 */
public class ClassDirScanTest extends ScanTestBase {

	@Test
	public void scansWholeClassPath() throws Exception {
		assertEquals(Arrays.asList("find", "id", "impl", "service", "web"), marks(null, null));
	}

	@Test
	public void scansChosenPackages() throws Exception {
		AsResult result = AsScanner.scan(ConfigurationBuilder.get()
				.setScanPkgs(FIXTURE + ".service")
				.addAnnoClass(Mark.class, MarkMap.class)
				.setCmLoaderClass(ReflectCmLoaderImpl.class)
				.build());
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
