package com.ai.bmg.common.scanner.core.cff;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * 类加载路径URL创建器
 * 
 *
 */
public interface IClUrlCreater {

    /**
     * 获取该URL创建器所支持的协议
     * 
     * @return
     */
    public String getProtocol();

    /**
     * 创建URL，该URL用于创建扩展类加载路径
     * 
     * @param paths 路径或URL集合
     * @param parentClassLoader 父类加载器
     * @return URL访问路径集合
     * @throws Exception 异常
     */
    public List<URL> create(List<String> paths, URLClassLoader parentClassLoader) throws Exception;

}
