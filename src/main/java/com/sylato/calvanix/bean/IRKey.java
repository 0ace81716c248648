/*
 * Serializable pair of a key code and its name, with no logic.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

/** One learned key of an IR remote. */
public class IRKey implements Serializable {
    private static final long serialVersionUID = 1L;
    public int keyCode;
    public String keyName;
}
