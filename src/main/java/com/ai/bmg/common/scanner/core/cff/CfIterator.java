/*
 * Walks all class files under a list of PRURL entries as a single stream. An outer iterator moves
 * through the entries, and for each one an opener chosen by its URL supplies an iterator of
 * resource names. hasNext filters those names to .class files whose dotted names contain every
 * configured cName, strips the suffix and keeps the result in next. next wraps that name in a
 * ClassFile bound to the current entry.
 */
package com.ai.bmg.common.scanner.core.cff;

import com.ai.bmg.common.scanner.configuration.cbo.ScanPkg;
import com.ai.bmg.common.scanner.core.AsCmptFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类文件遍历器
 * 
 *
 */
public class CfIterator implements Iterator<PRURL.ClassFile> {

    private static final Logger logger = LoggerFactory.getLogger(CfIterator.class);

    /**
     * Null when constructed with a null list, in which case hasNext always returns false.
     */
    private Iterator<PRURL>     urlIter;
    // 下级迭代器，之所以为Iterator类型：可以通过不同URL协议获取对应的PRUrl迭代器来实现
    private Iterator<String>    classFiles;

    /**
     * Entry currently being read; the ClassFile objects returned by next are bound to it.
     */
    private PRURL               prUrl;
    /**
     * Dotted class name found by hasNext and not yet returned; null means nothing is pending.
     */
    private String              next;

    public CfIterator(List<PRURL> prUrls) {
        if (prUrls != null) {
            this.urlIter = prUrls.iterator();
        }
    }

    /**
     * 是否为类文件
     * 
     * @param className
     * @return
     */
    private boolean matchClass(String className) {
        if (className.endsWith(".class")) {
            return true;
        }
        return false;
    }

    /**
     * 类名是否包含包配置中的全部cName
     * 
     * @param packageName
     * @return
     */
    private boolean matchPkg(String packageName) {
        // An entry without a ScanPkg, as in the unfiltered case, accepts every class.
        ScanPkg scanPkg = prUrl.getScanPkg();
        if (scanPkg == null) {
            return true;
        }
        List<String> cNames = scanPkg.getCNames();
        if (CollectionUtils.isEmpty(cNames)) {
            return true;
        }
        // All cNames must occur in the dotted name as plain substrings. With cNames [service,
        // Impl], com.x.service.UserImpl.class passes and com.x.dao.UserImpl.class fails.
        for (String cName : cNames) {
            if (packageName.indexOf(cName) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * hasNext advances the iterator and stores the match until next takes it, and next only
     * returns that stored name. So hasNext must be called before each next.
     */
    @Override
    public boolean hasNext() {
        // A pending name is kept, so repeated hasNext calls do not skip classes.
        if (this.next != null) {
            return true;
        }
        // 存在下级
        while (classFiles != null && classFiles.hasNext()) {
            String className = classFiles.next();
            // Slashes become dots before matching, so cNames and the stored name both use package
            // notation.
            className = className.replace("/", ".");
            if (matchClass(className) && matchPkg(className)) {
                if (logger.isDebugEnabled()) {
                    logger.debug(MessageFormat.format("获取到文件资源-->{0}：{1}", this.prUrl.getRootUrl().getPath(), className));
                }
                // Dropping the six characters of .class turns com/x/Foo.class into com.x.Foo.
                this.next = className.substring(0, className.length() - 6);
                return true;
            }
        }

        // The current entry is exhausted, or none has been opened yet, so move to the next entry
        // and open it.
        if (this.urlIter != null && this.urlIter.hasNext()) {
            // 接受对象，切换类型
            this.prUrl = urlIter.next();
            // 打开时选择包资源打开器实例
            IPrUrlOpener prUrlOpener = AsCmptFactory.getPrUrlOpener(prUrl.getUrl());
            // An entry that no opener matches stops iteration with an unchecked exception, since
            // Iterator methods cannot throw checked ones; opening failures below are wrapped the
            // same way.
            if (prUrlOpener == null) {
                throw new RuntimeException(MessageFormat.format("获取包资源打开器失败，不支持的URL：{0}", prUrl.getUrl()));
            }
            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format("准备打开资源URL：{0}，获取资源打开器为：{1}", prUrl.getUrl(), prUrlOpener.getClass().getName()));
            }
            try {
                this.classFiles = prUrlOpener.open(prUrl.getRootUrl(), prUrl.getUrl());
            } catch (Exception e) {
                throw new RuntimeException(MessageFormat.format("根据URL【{0}】打开文件迭代器失败：{1}", prUrl.getUrl(), e.getMessage()), e);
            }

            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format("开始打开资源URL：{0}", prUrl.getUrl()));
            }
            // Recursion rescans the newly opened entry, adding one stack frame for each
            // consecutive entry that yields no matching class.
            return hasNext();
        }

        return false;
    }

    @Override
    public PRURL.ClassFile next() {
        // Clearing the stored name lets the following hasNext search onward instead of reporting
        // the same class again.
        PRURL.ClassFile classFile = prUrl.newClassFile(this.next);
        this.next = null;
        return classFile;
    }

}
