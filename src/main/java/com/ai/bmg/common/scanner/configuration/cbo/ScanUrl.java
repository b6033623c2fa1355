/*
 * Describes one scan source as a protocol string, with the Protocal constants naming file and
 * classpath, plus a list of resource paths, and checks that both are filled in. Paths can be given
 * to a constructor, replaced with setPaths, or appended one at a time with addPath, which creates
 * the list when it is missing. toString shows the paths only when the list has entries.
 */
package com.ai.bmg.common.scanner.configuration.cbo;

import com.ai.bmg.common.scanner.configuration.ICheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 扫描URL
 */
public class ScanUrl implements ICheck {
	
	public interface Protocal {
		
		/** 文件URL协议 */
		public static final String FILE = "file";
		
		/** classpath URL协议 */
		public static final String CLASSPATH = "classpath";
	}

	/**
	 * URL协议
	 */
	private String protocol;
	
	/**
	 * 资源路径
	 */
	private List<String> paths;
	
	/**
	 * 构造函数
	 */
	public ScanUrl() {
		// Leaves protocol and paths null, so check fails until both are set; addPath can still
		// fill in the paths.
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param protocol
	 * 		URL协议
	 */
	public ScanUrl(String protocol) {
		// Starts with an empty mutable list so addPath can append at once; check still fails until
		// at least one path is added.
		this(protocol, new ArrayList<String>());
	}
	
	/**
	 * 构造函数 
	 *
	 * @param protocol
	 * 		URL协议
	 * @param paths
	 * 		资源路径
	 */
	public ScanUrl(String protocol, List<String> paths) {
		this.protocol = protocol;
		this.paths = paths;
	}
	
	/**
	 * 获取URL协议
	 */
	public String getProtocol() {
		return protocol;
	}
	
	/**
	 * 设置URL协议
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	
	/**
	 * 获取资源路径
	 */
	public List<String> getPaths() {
		return paths;
	}

	/**
	 * 设置资源路径
	 */
	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	public void addPath(String path) {
		// Needed after the no-argument constructor or setPaths(null), where the list is still
		// null.
		if (paths == null) {
			paths = new ArrayList<String>();
		}
		paths.add(path);
	}

	@Override
	public String toString() {
		StringBuilder sbud = new StringBuilder();
		sbud.append("ScanUrl {protocol = ").append(protocol);
		if(CollectionUtils.isNotEmpty(paths)) {
			sbud.append(", paths = ").append(paths);
		}
		sbud.append("}");
		return sbud.toString();
	}

	@Override
	public void check() throws Exception {
		if(StringUtils.isEmpty(protocol)) {
			throw new NullPointerException("ScanUrl.protocol is null");
		}
		// Null and empty lists both fail, so a protocol with no paths is rejected.
		if(CollectionUtils.isEmpty(paths)) {
			throw new NullPointerException("ScanUrl.paths is null");
		}
	}
}
