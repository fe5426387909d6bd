package com.iku.v2.plus;

/**
 * Extra declares no members, so its instances carry no data.
 */
public class Entitys {

    public static class Extra {
    }
}
