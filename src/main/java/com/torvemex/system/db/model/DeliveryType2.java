/*
 * Second read-only contract with the same name and code accessors as DeliveryType.
 */
package com.torvemex.system.db.model;

public interface DeliveryType2 {
    public String getName();

    public String getCode();
}
