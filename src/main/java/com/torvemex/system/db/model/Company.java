/*
 * Read-only contract exposing a name and a code for a company.
 */
package com.torvemex.system.db.model;

public interface Company {
    public String getName();
    public String getCode();
}
