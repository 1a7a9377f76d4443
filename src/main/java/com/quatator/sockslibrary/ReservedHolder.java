/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.quatator.sockslibrary;

public final class ReservedHolder {
}
