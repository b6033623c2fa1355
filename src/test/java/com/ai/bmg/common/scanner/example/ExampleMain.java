package com.ai.bmg.common.scanner.example;

import com.ai.bmg.common.scanner.AsResult;
import com.ai.bmg.common.scanner.AsScanner;
import com.ai.bmg.common.scanner.configuration.Configuration;
import com.ai.bmg.common.scanner.configuration.builder.ConfigurationBuilder;

import java.util.Map;

/**
 * Scans this package for @Bean and prints what it found. Run it with mvn exec:java, whose
 * context class loader is a URLClassLoader, as the scanner requires.
 */
public class ExampleMain {

	public static void main(String[] args) throws Exception {
		Configuration config = ConfigurationBuilder.get()
				.setScanPkgs(ExampleMain.class.getPackage().getName())
				.addAnnoClass(Bean.class)
				.build();
		AsResult result = AsScanner.scan(config);
		Map<String, String> beans = result.getMapResult(Bean.class);
		for (Map.Entry<String, String> bean : beans.entrySet()) {
			System.out.println(bean.getKey() + " -> " + bean.getValue());
		}
	}
}
