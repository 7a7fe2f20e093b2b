/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.mivorio.dev660614.app800365;

public final class Placeholder {
}
