/*
 * Exception policy that logs each failure at error level with the scanned object, annotation,
 * message and stack trace, and never rethrows; initial and destroy do nothing.
 */
package com.ai.bmg.common.scanner.core.amp.epimpl;

import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常处理策略：只记日志不报错
 * 
 *
 */
public class LogExceptionPolicy implements IExceptionPolicy {

    private static Logger logger = LoggerFactory.getLogger(LogExceptionPolicy.class);

    @Override
    public void initial() {

    }

    @Override
    public void handle(Annotation annoObj, ICmBase scanObj, Exception e) {
        logger.error(MessageFormat.format("从【{0}】中扫描【{1}】注解处理失败：{2}", scanObj, annoObj, e.getMessage()), e);
    }

    @Override
    public void destroy() {

    }

}
