/*
 * Example bean whose class and count method each carry a @Bean name.
 */
package com.ai.bmg.common.scanner.example;

@Bean("orderService")
public class OrderService {

	@Bean("orderCount")
	public int count(String customer, long since) {
		return 0;
	}
}
