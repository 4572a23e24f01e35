/*
 * Declares an empty interface with no members that other types can implement.
 */
package com.torvemex.system.arch;

public interface BaseCallback {
}
