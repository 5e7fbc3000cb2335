package com.bralelor.business.dto;

/**
 * One slice of a chart: a name and its value.
 */
public class ExtPieDto {
    private String name;
    /**
     * A boxed Double, so a slice can carry no value at all.
     */
    private Double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
