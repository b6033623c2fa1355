/*
 * Exception policy that rethrows each failure unchanged, so the first one propagates to whatever
 * called handle; initial and destroy keep no state.
 */
package com.ai.bmg.common.scanner.core.amp.epimpl;

import com.ai.bmg.common.scanner.core.amp.IExceptionPolicy;
import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;

/**
 * 异常处理策略：遇错就抛出异常
 * 
 *
 */
public class ThrowExceptionPolicy implements IExceptionPolicy {

    @Override
    public void initial() {

    }

    @Override
    public void handle(Annotation annoObj, ICmBase scanObj, Exception e) throws Exception {
        throw e;
    }

    @Override
    public void destroy() throws Exception {

    }

}
