/*
 * Helpers that build typed arrays or single values by copying or mapping source objects. They are
 * used to wrap javassist objects in the ICm* interfaces.
 */
package com.ai.bmg.common.scanner.core.cml;

import java.lang.reflect.Array;
import java.util.function.BiFunction;
import java.util.function.Function;

public class CmConvertUtil {
	@SuppressWarnings("unchecked")
	public static <M,N> M[] convert(Class<M> clazz,N[] sources) {
		// In each array overload, a null array gives null and an empty one gives an empty array.
		if(sources==null) {
			return null;
		}
		int length = sources.length;
		// Array.newInstance gives the array the runtime component type clazz, so the cast to M[]
		// holds when the caller stores it as, for example, ICmClass[]. An element not assignable
		// to clazz throws ArrayStoreException.
		Object[] rets = (Object[])Array.newInstance(clazz, length);
		for(int i=0;i<sources.length;i++) {
			rets[i] = sources[i];
		}
		return (M[])rets;
	}
	
	@SuppressWarnings("unchecked")
	public static <M,N> M[] convert(Class<M> clazz,N[] sources,Function<N,M> function) {
		if(sources==null) {
			return null;
		}
		int length = sources.length;
		Object[] rets = (Object[])Array.newInstance(clazz, length);
		for(int i=0;i<sources.length;i++) {
			rets[i] = function.apply(sources[i]);
		}
		return (M[])rets;
	}
	
	public static <M,N> M convert(N source,Function<N,M> function) {
		return function.apply(source);
	}
	
	@SuppressWarnings("unchecked")
	public static <M,N,L> M[] convert(Class<M> clazz,N source,L[] others,BiFunction<N,L,M> function) {
		// Pairs the fixed source with each element. For example, a class and its CtMethod[] become
		// one JasCmMethod(class, method) per method.
		if(others==null) {
			return null;
		}
		int length = others.length;
		Object[] rets = (Object[])Array.newInstance(clazz, length);
		for(int i=0;i<others.length;i++) {
			rets[i] = function.apply(source,others[i]);
		}
		return (M[])rets;
	}
	
	public static <M,N,L> M convert(N source,L other,BiFunction<N,L,M> function) {
		return function.apply(source,other);
	}
}
