package com.ai.bmg.common.scanner.example;

import com.ai.bmg.common.scanner.core.amp.apimpl.MapAmProcesser;
import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.util.Map;

/**
 * Maps each bean name to the class or method that carries it.
 */
public class BeanProcesser extends MapAmProcesser<String, Bean> {

	@Override
	public void doProcess(Map<String, String> result, Bean anno, ICmBase scanObj) {
		result.put(anno.value(), scanObj.toString());
	}
}
