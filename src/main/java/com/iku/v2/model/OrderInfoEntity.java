package com.iku.v2.model;

/**
 * paid stays false unless the JSON answer carries paid as true.
 */
public class OrderInfoEntity {

    public String orderSn;
    public boolean paid;
}
