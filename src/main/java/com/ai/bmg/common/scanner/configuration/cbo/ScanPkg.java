/*
 * Holds one package prefix to scan plus an optional list of class names, and checks that the
 * prefix is set before it is used. The one-argument constructor leaves the name list null.
 * toString shows the names only when the list has entries.
 */
package com.ai.bmg.common.scanner.configuration.cbo;

import com.ai.bmg.common.scanner.configuration.ICheck;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 包扫描路径
 */
public class ScanPkg implements ICheck {
	
	/**
	 * 包路径前缀
	 */
	private String prefix;
	
	/**
	 * 需要扫描的Class名称，不指定或空则扫描指定的包路径下所有类
	 */
	private List<String> cNames;
	
	
	/**
	 * 构造函数
	 * 
	 * @param prefix
	 * 		包路径前缀
	 */
	public ScanPkg(String prefix) {
		// Passes a null name list, so getCNames returns null rather than an empty list; callers
		// must handle both.
		this(prefix, null);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param prefix
	 * 		包路径前缀
	 * @param cNames
	 * 		需要扫描的Class名称，不指定则扫描指定的包路径下所有类
	 */
	public ScanPkg(String prefix, List<String> cNames) {
		this.prefix = prefix;
		this.cNames = cNames;
	}

	/**
	 * 获取包路径前缀
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * 设置包路径前缀
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * 获取扫描Class的名称
	 */
	public List<String> getCNames() {
		return cNames;
	}

	/**
	 * 设置扫描Class的名称
	 */
	public void setCNames(List<String> cNames) {
		this.cNames = cNames;
	}

	@Override
	public String toString() {
		StringBuilder sbud = new StringBuilder();
		sbud.append("ScanPkg {prefix = ").append(prefix);
		// A null or empty list is left out, e.g. prefix "a.b" with no names prints ScanPkg {prefix
		// = a.b}.
		if(CollectionUtils.isNotEmpty(cNames)) {
			sbud.append(", cNames = ").append(cNames);
		}
		sbud.append("}");
		return sbud.toString();
	}

	@Override
	public void check() throws Exception {
		// isEmpty treats null and "" alike, so both are rejected here, while a prefix of spaces
		// passes.
		if(StringUtils.isEmpty(prefix)) {
			throw new NullPointerException("ScanPkg.prefix is null");
		}
	}	
}
