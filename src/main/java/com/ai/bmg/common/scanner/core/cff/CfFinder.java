/*
 * Decides which locations to scan for class files and builds the class loader that covers them.
 * The constructor creates a URLClassLoader over either the context loader's own URLs or URLs made
 * by a protocol-specific creator from the ScanUrl paths. It then turns that loader's URLs into
 * PRURL entries: one per loader URL when no packages are configured, otherwise one per resource
 * directory matching each package prefix. doFind hands those entries to a fresh CfIterator, and
 * getClassLoader exposes the loader.
 */
package com.ai.bmg.common.scanner.core.cff;

import com.ai.bmg.common.scanner.configuration.cbo.ScanPkg;
import com.ai.bmg.common.scanner.configuration.cbo.ScanUrl;
import com.ai.bmg.common.scanner.core.AsCmptFactory;

import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类文件查找器
 * 
 *
 */
public class CfFinder {

    private static final Logger logger = LoggerFactory.getLogger(CfFinder.class);

    /**
     * Built once in the constructor; its parent is the thread context loader, so classes missing
     * from its own URLs can still resolve through the parent.
     */
    private URLClassLoader      classLoader;
    /**
     * Fixed after construction; every doFind iterates this same list.
     */
    private List<PRURL>         prUrls;

    /**
     * 类文件查找器
     * 
     * 说明：
     * 如果scanUrl不为空，则根据scanUrl外部URL路径创建类文件加载器，在根据配置的包名前缀决定要扫描路径；
     * 如果scanUrl为空，则从当前应用上下文classLoader中查找class包名前缀匹配的文件资源URL进行扫描
     * 
     */
    public CfFinder(ScanUrl scanUrl, List<ScanPkg> scanPkgs) throws Exception {
        // 根据外部URL创建类加载器
        this.classLoader = initClassLoader(scanUrl);
        // 扫描路径选择
        if (CollectionUtils.isEmpty(scanPkgs)) {
            // With no package filter, each loader URL serves as both root and scan URL, so every
            // class on those paths is visited.
            this.prUrls = initUrlsByClassLoader();
        } else {
            this.prUrls = initUrlsByPackageNames(scanPkgs);
        }
        // 日志输出
        if (logger.isInfoEnabled()) {
            if (CollectionUtils.isEmpty(scanPkgs)) {
                logger.info("当前扫描Package配置未空，扫描全量ClassLoader URL路径");
                logger.info(MessageFormat.format("全量ClassLoader URL列表：{0}", this.prUrls));
            } else {
                logger.info(MessageFormat.format("当前扫描Package配置：{0}", scanPkgs));
                logger.info(MessageFormat.format("根据扫描Package配置获取文件资源加载URL列表：{0}", this.prUrls));
            }
        }
    }

    private URLClassLoader initClassLoader(ScanUrl scanUrl) throws Exception {

        // The context loader must be a URLClassLoader, because its URLs are read directly and it
        // becomes the parent of the new loader.
        URLClassLoader contextClassLoader = (URLClassLoader) Thread.currentThread()
                                                                   .getContextClassLoader();
        if (scanUrl == null) {
            // 获取当前应用上下的的URL类加载路径
            URL[] urls = contextClassLoader.getURLs();
            if (ArrayUtils.isEmpty(urls)) {
                // Fallback when the context loader has no URLs of its own: the parent's URLs are
                // used instead, which requires the parent to be a URLClassLoader too.
                urls = ((URLClassLoader) contextClassLoader.getParent()).getURLs();
            }
            if (logger.isInfoEnabled()) {
                logger.info(MessageFormat.format("当前扫描URL未配置，默认使用ContextClassLoader：{0}",
                                                 contextClassLoader.getClass().getName()));
                logger.info(MessageFormat.format("当前扫描URL未配置，获取ContextClassLoader URL列表：{0}",
                                                 Arrays.toString(urls)));
            }
            return new URLClassLoader(urls, contextClassLoader);
        } else {
            // The creator is chosen by the configured protocol; an unknown protocol yields null,
            // and the constructor then fails with an exception naming that protocol.
            IClUrlCreater clUrlCreater = AsCmptFactory.getClUrlCreater(scanUrl.getProtocol());
            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format("根据ScanUrl.protocol【{0}】获取URL创建器：{1}",
                                                  scanUrl.getProtocol(),
                                                  clUrlCreater == null ? null : clUrlCreater.getClass().getName()));
            }
            if (clUrlCreater == null) {
                throw new Exception(MessageFormat.format("获取classpath URL创建器失败，不支持的协议：{0}",
                                                         scanUrl.getProtocol()));
            }
            // 获取URL访问对象并创建URL类加载器
            List<URL> scanUrlList = clUrlCreater.create(scanUrl.getPaths(), contextClassLoader);
            if (logger.isInfoEnabled()) {
                logger.info(MessageFormat.format("当前扫描URL配置：{0}", scanUrl));
                logger.info(MessageFormat.format("根据扫描URL配置获取ClassLoader URL列表：{0}", scanUrlList));
            }
            // An empty creator result gives a loader with no URLs of its own, so both
            // URL-collecting methods then produce no entries.
            return new URLClassLoader(scanUrlList.toArray(new URL[0]), contextClassLoader);
        }
    }

    /**
     * 根据类加载器自动获取路径类加载URL实例
     * 
     * @return
     */
    private List<PRURL> initUrlsByClassLoader() {
        // 获取classLoader所有封装加载路径URL
        URL[] urls = classLoader.getURLs();
        // 创建PRUrl实例集合
        List<PRURL> prUrls = new ArrayList<PRURL>();
        // Each loader URL becomes a PRURL with no ScanPkg, which CfIterator treats as matching
        // every class.
        for (URL url : urls) {
            PRURL prUrl = new PRURL(url, url);
            prUrls.add(prUrl);
        }
        return prUrls;
    }

    /**
     * 根据包名前缀获取路径底层URL实例
     * 
     * @param scanPkgs 扫描包配置列表
     * @return 包资源访问URL对象列表：需要扫描的包名->扫描根路径URL
     * @throws Exception 获取包名URL异常
     */
    private List<PRURL> initUrlsByPackageNames(List<ScanPkg> scanPkgs) throws Exception {
        // 获取classLoader所有的封装加载路径根URL
        URL[] urls = classLoader.getURLs();
        // 遍历ScanPkg，获取PRUrl
        List<PRURL> prUrls = new ArrayList<PRURL>();
        for (ScanPkg scanPkg : scanPkgs) {
            // Package名称转为URL目录
            String packagePath = scanPkg.getPrefix().replaceAll("\\.", "/");
            // 获取所有该目录下的URL资源
            Enumeration<URL> urlEnum = classLoader.findResources(packagePath);
            while (urlEnum.hasMoreElements()) {
                URL nextUrl = urlEnum.nextElement();
                // 找到上级所匹配的rootUrl
                URL rootUrl = null;
                // The root is the first loader URL whose path appears inside the resource's path.
                // A jar resource path looks like file:/lib/a.jar!/com/ai/bmg, which contains
                // /lib/a.jar, the path of the loader URL file:/lib/a.jar. Loader URL order decides
                // ties.
                for (URL url : urls) {
                    if (nextUrl.getPath().indexOf(url.getPath()) >= 0) {
                        rootUrl = url;
                        break;
                    }
                }
                // The ScanPkg travels with the entry so CfIterator can apply its class-name
                // filters.
                PRURL prUrl = new PRURL(scanPkg, rootUrl, nextUrl);
                prUrls.add(prUrl);
            }
        }

        return prUrls;
    }

    /**
     * 获取类文件对象迭代器实例
     * 
     * @return
     */
    public CfIterator doFind() {
        // Each call returns a new iterator over the same entries, so a scan can be repeated from
        // the start.
        return new CfIterator(this.prUrls);
    }

    public List<PRURL> getPrUrls() {
        return prUrls;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

}
