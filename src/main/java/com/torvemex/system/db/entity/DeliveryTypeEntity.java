/*
 * Room entity for the TC_ZES_DELIVERY_TYPE table, mapping a text code to a name and exposing both
 * through the DeliveryType interface.
 */
package com.torvemex.system.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torvemex.system.db.model.DeliveryType;

@Entity(tableName = "TC_ZES_DELIVERY_TYPE")
public class DeliveryTypeEntity implements DeliveryType {

    /**
     * Non-null text primary key. It starts at "00", so it is never null before setCode runs, and
     * any two instances left at that default share one key.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "CODE")
    private String code = "00";

    @ColumnInfo(name = "NAME")
    private String name;

    @NonNull
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
