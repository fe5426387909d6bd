/*
 * Gson fills these fields from JSON keys with the same names.
 */
package com.iku.v2.model;

public class AdStateEntity {

    public String scene;
    public String qrcode;
    public boolean finished;
    public String scheme;
}
