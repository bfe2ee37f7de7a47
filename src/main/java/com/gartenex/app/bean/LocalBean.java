/*
 * A serializable type with no fields; it declares only a fixed serialVersionUID.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

/**
 * 本地数据Bean
 */
public class LocalBean implements Serializable {

    private static final long serialVersionUID = 1l;
}
