package com.ai.bmg.common.scanner.core.cff;

import java.net.URL;
import java.util.Iterator;

/**
 * 包资源路径URL打开器
 * 打开包资源URL，然后获取其中包名下的类文件资源
 * 
 *
 */
public interface IPrUrlOpener {

    /**
     * 是否该URL与当前打开器匹配
     * 
     * @param url 包资源访问URL
     * @return 匹配返回true
     */
    public boolean matchs(URL url);

    /**
     * 打开URL，获取类文件迭代器
     * 
     * @param rootUrl 包资源所在URL根路径
     * @param url 包资源访问URL
     * @return 类文件迭代器
     * @throws Exception
     */
    public Iterator<String> open(URL rootUrl, URL url) throws Exception;

}
