/*
 * Validation contract; implementations throw any Exception to reject their current state.
 */
package com.ai.bmg.common.scanner.configuration;

public interface ICheck {
	
	void check() throws Exception;

}
