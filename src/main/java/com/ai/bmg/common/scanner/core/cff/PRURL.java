/*
 * Pairs a class-path root URL with the URL of the location to scan under it, plus an optional
 * ScanPkg filter. It derives the root's last path segment as urlFile. The ClassFile objects it
 * creates carry a class name and keep a link back to the entry they came from.
 */
package com.ai.bmg.common.scanner.core.cff;

import com.ai.bmg.common.scanner.configuration.cbo.ScanPkg;

import java.net.URL;

/**
 * 封装扫描URL
 * 
 *
 */
public class PRURL {

    private final URL     rootUrl;
    private final URL     url;
    private final String  urlFile;

    /**
     * Null when built with the two-argument constructor, which means no package filtering.
     */
    private ScanPkg       scanPkg;

    public PRURL(URL rootUrl, URL url) {
        this(null, rootUrl, url);
    }

    public PRURL(ScanPkg scanPkg, URL rootUrl, URL url) {
        this.scanPkg = scanPkg;
        this.rootUrl = rootUrl;
        this.url = url;
        // rootUrl must not be null here. urlFile is the text after the last slash of the root's
        // file part: file:/lib/app.jar gives app.jar, while a directory root ending in a slash
        // gives an empty string.
        String rootUrlFile = rootUrl.getFile();
        urlFile = rootUrlFile.substring(rootUrlFile.lastIndexOf("/") + 1, rootUrlFile.length());
    }

    public URL getRootUrl() {
        return rootUrl;
    }

    public URL getUrl() {
        return url;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public ScanPkg getScanPkg() {
        return scanPkg;
    }
    
    public ClassFile newClassFile(String className){
        return new ClassFile(className);
    }

    public String toString() {
        StringBuilder sbud = new StringBuilder();
        sbud.append("{rootUrl=").append(rootUrl).append(", url=").append(url);
        sbud.append(", urlFile=").append(urlFile).append("}");
        return sbud.toString();
    }
    
    /**
     * Inner class, so each instance is tied to the PRURL that created it and reads urlFile through
     * that entry.
     */
    public class ClassFile {
        String className;

        public ClassFile(String className){
            this.className = className;
        }

        public PRURL getPRUrl() {
            return PRURL.this;
        }

        public String getUrlFile() {
            return PRURL.this.getUrlFile();
        }
        
        public String getClassName() {
            return className;
        }
    }
    

}
