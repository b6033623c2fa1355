/*
 * Holds the per-annotation outputs of a scan, keyed by annotation class, and returns them in
 * whatever shape the caller asks for.
 */
package com.ai.bmg.common.scanner;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AsResult {
	private Map<Class<? extends Annotation>, Object> result;

	public AsResult(Map<Class<? extends Annotation>, Object> result) {
		this.result = result;
	}

	public Map<Class<? extends Annotation>, Object> getResult() {
		return result;
	}

	/**
	 * Each typed getter is an unchecked cast, so asking for the wrong shape fails with
	 * ClassCastException only where the caller uses the value; an annotation with no entry yields
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getResult(Class<? extends Annotation> annoClass) {
		return (T) result.get(annoClass);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getListResult(Class<? extends Annotation> annoClass) {
		return (List<T>) result.get(annoClass);
	}

	@SuppressWarnings("unchecked")
	public <T> Set<T> getSetResult(Class<? extends Annotation> annoClass) {
		return (Set<T>) result.get(annoClass);
	}

	@SuppressWarnings("unchecked")
	public <T> Map<String, T> getMapResult(Class<? extends Annotation> annoClass) {
		return (Map<String, T>) result.get(annoClass);
	}
	
	@SuppressWarnings("unchecked")
	public <T> Map<String, List<T>> getMapListResult(Class<? extends Annotation> annoClass) {
		return (Map<String, List<T>>) result.get(annoClass);
	}
}
