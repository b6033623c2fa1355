/*
 * Scans the fixture for @Mark and @Fail under each exception policy, to see how a failing
 * processor is handled. The default rethrows the processor's own exception. LogExceptionPolicy
 * lets the scan finish, and BatchThrowExceptionPolicy throws once with every failure gathered.
 */
package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;
import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.amp.epimpl.BatchThrowExceptionPolicy;
import com.ai.bmg.common.scanner.core.amp.epimpl.LogExceptionPolicy;
import com.ai.bmg.common.scanner.fixture.Fixtures.Fail;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The processor of @Fail fails on OrderService.count and OrderController.list.
 */
public class ExceptionPolicyTest extends ScanTestBase {

	@Test
	public void eachPolicyHandlesProcessorFailure() throws Exception {
		// ThrowExceptionPolicy, the default: the processor's own exception, at once
		assertThrows(IllegalStateException.class, () -> scan(null));

		AsResult logged = scan(LogExceptionPolicy.class);
		assertEquals(Arrays.asList("find", "id", "impl", "service", "web"), sorted(logged.getListResult(Mark.class)));
		// The @Mark results are complete while nothing is kept for @Fail.
		assertEquals(Collections.emptyList(), logged.getListResult(Fail.class));

		// Both failures appear in one message, so the scan carried on past the first one before
		// throwing.
		String batch = assertThrows(Exception.class, () -> scan(BatchThrowExceptionPolicy.class)).getMessage();
		assertTrue(batch, batch.contains("cannot process count") && batch.contains("cannot process list"));
	}

	/**
	 * A null policy class leaves the builder to apply the default policy.
	 */
	private AsResult scan(Class<? extends IExceptionPolicy> exceptionPolicyClass) throws Exception {
		return AsScanner.scan(ConfigurationBuilder.get()
				.setScanPkgs(FIXTURE)
				.addAnnoClasses(Mark.class, Fail.class)
				.setExceptionPolicyClass(exceptionPolicyClass)
				.build());
	}
}
