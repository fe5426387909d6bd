package com.iku.v2.model;

/**
 * Input to a plug-in start: a source URL and an extra string.
 */
public class SourceDefine {

    public String source;
    public String extra;
}
