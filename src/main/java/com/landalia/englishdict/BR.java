/*
 * Data-binding variable id table, holding only the reserved entry _all set to 0.
 */
package com.landalia.englishdict;

public class BR {
    public static final int _all = 0;
}
