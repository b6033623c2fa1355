/*
 * Loads the fixture's OrderService through both the Javassist and the reflection class-model
 * loaders, and checks that both answer the same questions alike. These cover names, superclass
 * chain, interfaces, annotations, declared versus all methods and fields, a constant value, and a
 * method's parameter and return types. Parameter names are then checked on the Javassist model
 * only. They come from the bytecode's local variable table, and become the placeholders arg0 and
 * arg1 once that table is removed from a separately loaded CtClass.
 */
package com.ai.bmg.common.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.bmg.common.scanner.core.cml.ICmBase;
import com.ai.bmg.common.scanner.core.cml.ICmClass;
import com.ai.bmg.common.scanner.core.cml.ICmLoader;
import com.ai.bmg.common.scanner.core.cml.ICmMethod;
import com.ai.bmg.common.scanner.core.cml.javassist.JasCmClass;
import com.ai.bmg.common.scanner.core.cml.javassist.JavassistCmLoaderImpl;
import com.ai.bmg.common.scanner.core.cml.reflect.ReflectCmLoaderImpl;
import com.ai.bmg.common.scanner.fixture.Fixtures.Mark;
import com.ai.bmg.common.scanner.fixture.service.OrderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.bytecode.LocalVariableAttribute;

import org.junit.Test;

public class ClassModelTest {

	@Test
	public void javassistAndReflectionModelsAgree() throws Exception {
		ICmClass jas = load(new JavassistCmLoaderImpl());
		for (ICmClass cmClass : new ICmClass[] {jas, load(new ReflectCmLoaderImpl())}) {
			assertEquals("OrderService", cmClass.getSimpleName());
			// Object's own superclass must come back null, ending the chain.
			assertEquals("java.lang.Object", cmClass.getSuperClass().getName());
			assertNull(cmClass.getSuperClass().getSuperClass());
			assertEquals(Arrays.asList("java.io.Serializable"), names(cmClass.getInterfaces()));
			assertEquals("service", cmClass.getAnnotation(Mark.class).value());
			// Declared methods hold only count and find. getMethods also takes in inherited public
			// methods such as Object's hashCode.
			assertEquals(Arrays.asList("count", "find"), names(cmClass.getDeclaredMethods()));
			assertTrue(names(cmClass.getMethods()).containsAll(Arrays.asList("count", "find", "hashCode")));
			// getFields must return only CODE of the three declared fields, and CODE must report
			// its constant value "order".
			assertEquals(Arrays.asList("CODE", "id", "serialVersionUID"), names(cmClass.getDeclaredFields()));
			assertEquals(Arrays.asList("CODE"), names(cmClass.getFields()));
			assertEquals("order", cmClass.getField("CODE").getConstantValue());
			assertEquals("long", cmClass.getDeclaredField("id").getType().getName());
			assertEquals("id", cmClass.getDeclaredField("id").getAnnotation(Mark.class).value());

			// The method is looked up by its parameter classes, here a long and a String.
			ICmMethod find = cmClass.getMethod("find", long.class, String.class);
			assertEquals("find", find.getAnnotation(Mark.class).value());
			// names() sorts, so the list is alphabetical, not in parameter order:
			// "java.lang.String" comes before "long" because 'j' sorts before 'l'.
			assertEquals(Arrays.asList("java.lang.String", "long"), names(find.getParameterTypes()));
			assertEquals("java.lang.String", find.getReturnType().getName());
			assertEquals("hashCode", cmClass.getMethod("hashCode").getName());
		}
		// from the bytecode's local variable table, which also lists a block local
		assertArrayEquals(new String[] {"orderId", "customer"},
				jas.getDeclaredMethod("find", long.class, String.class).getParameterNames());
		// without that table, as javac writes classes without -g, placeholders
		CtClass ctClass = new ClassPool(true).get(OrderService.class.getName());
		// A new ClassPool(true) searches the system class path and gives a separate CtClass for
		// OrderService. Stripping the LocalVariableAttribute from find's code attribute changes
		// only that in-memory copy.
		ctClass.getDeclaredMethod("find").getMethodInfo().getCodeAttribute().getAttributes()
				.removeIf(attribute -> attribute instanceof LocalVariableAttribute);
		// JasCmClass wraps the edited CtClass directly, so no loader reads the class afresh.
		assertArrayEquals(new String[] {"arg0", "arg1"},
				new JasCmClass(ctClass).getDeclaredMethod("find", long.class, String.class).getParameterNames());
	}

	/**
	 * The class loader must be set on the model loader before load is called.
	 */
	private ICmClass load(ICmLoader cmLoader) throws Exception {
		cmLoader.setClassLoader(getClass().getClassLoader());
		return cmLoader.load(OrderService.class.getName());
	}

	private static List<String> names(ICmBase[] cmObjs) {
		List<String> names = new ArrayList<>();
		for (ICmBase cmObj : cmObjs) {
			names.add(cmObj.getName());
		}
		// Sorting makes each comparison independent of the order in which a model returns its
		// members.
		return ScanTestBase.sorted(names);
	}
}
