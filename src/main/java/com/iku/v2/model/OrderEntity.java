package com.iku.v2.model;

/**
 * Holds the order number Gson reads from the orderSn JSON key.
 */
public class OrderEntity {

    public String orderSn;
}
