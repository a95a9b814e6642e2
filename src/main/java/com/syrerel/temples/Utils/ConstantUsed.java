package com.syrerel.temples.Utils;

/**
 * Values shared between screens.
 */
public class ConstantUsed {
    /**
     * Number of temples in the last list response.
     */
    public static int TOTAL_NO_OF_RECORDS = 0;
}
