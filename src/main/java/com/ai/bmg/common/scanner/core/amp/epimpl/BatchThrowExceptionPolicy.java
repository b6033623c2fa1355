/*
 * Exception policy that defers failures. initial creates an empty list, and each handle call
 * records the annotation, scanned object and exception. destroy then throws one BatchException
 * summarizing them all, or returns quietly when none were recorded. initial must run before
 * handle, because handle adds to the list that initial creates.
 */
package com.ai.bmg.common.scanner.core.amp.epimpl;

import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 异常处理策略：批量抛出异常策略
 * 
 *
 */
public class BatchThrowExceptionPolicy implements IExceptionPolicy {

    private List<ExceptionInfo> exceptionInfoList;

    @Override
    public void initial() {
        this.exceptionInfoList = new ArrayList<ExceptionInfo>();
    }

    @Override
    public void handle(Annotation annoObj, ICmBase scanObj, Exception e) {
        this.exceptionInfoList.add(new ExceptionInfo(annoObj, scanObj, e));
    }

    @Override
    public void destroy() throws Exception {
        // CollectionUtils.isEmpty also treats a null list as empty, so destroy without a prior
        // initial returns normally.
        if (CollectionUtils.isEmpty(exceptionInfoList)) {
            return;// 不抛异常
        }
        StringBuilder sbud = new StringBuilder();
        sbud.append("注解扫描失败：");
        // One line per recorded failure, in the order handle was called; a null exception message
        // is appended as the text null.
        for (ExceptionInfo exceptionInfo : exceptionInfoList) {
            sbud.append("\nscanObj=").append(exceptionInfo.getScanObj());
            sbud.append(",annoObj=").append(exceptionInfo.getAnnoObj());
            sbud.append(",exMessage=").append(exceptionInfo.getExObj().getMessage());
        }
        throw new BatchException(sbud.toString());
    }

    class BatchException extends Exception {

        private static final long serialVersionUID = 1L;

        public BatchException(String message) {
            super(message);
        }

        /**
         * Reads the enclosing policy's current list field rather than a copy taken when the
         * exception was thrown, so a later initial call changes what this returns.
         */
        public List<ExceptionInfo> getExceptionInfos() {
            return BatchThrowExceptionPolicy.this.exceptionInfoList;
        }
    }

    class ExceptionInfo {
        private Annotation annoObj;
        private ICmBase    scanObj;
        private Exception  exObj;

        public ExceptionInfo(Annotation annoObj, ICmBase scanObj, Exception exObj) {
            this.annoObj = annoObj;
            this.scanObj = scanObj;
            this.exObj = exObj;
        }

        public Annotation getAnnoObj() {
            return annoObj;
        }

        public ICmBase getScanObj() {
            return scanObj;
        }

        public Exception getExObj() {
            return exObj;
        }
    }

}
