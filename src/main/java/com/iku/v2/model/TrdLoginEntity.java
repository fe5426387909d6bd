package com.iku.v2.model;

/**
 * The field name matches the p2p_config_str JSON key, since Gson maps fields by name.
 */
public class TrdLoginEntity {

    public String p2p_config_str;
}
