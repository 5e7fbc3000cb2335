/*
 * Enumerates two return codes, E400000 and E500000; neither one carries fields or methods.
 */
package com.bralelor.business.exception;

public enum ReturnCode {
    E400000, E500000
}
