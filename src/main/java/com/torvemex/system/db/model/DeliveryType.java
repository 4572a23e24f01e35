/*
 * Read-only contract exposing a name and a code for a delivery type.
 */
package com.torvemex.system.db.model;

public interface DeliveryType {
    public String getName();
    public String getCode();
}
