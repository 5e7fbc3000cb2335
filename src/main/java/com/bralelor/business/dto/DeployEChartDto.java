/*
 * Holds one chart point: an x-axis label paired with an integer value and a double value, each
 * reached only through plain getters and setters with no checks or defaults.
 */
package com.bralelor.business.dto;

public class DeployEChartDto {
    private String xAxis;
    private int data1Value;
    private double data2Value;

    public String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public int getData1Value() {
        return data1Value;
    }

    public void setData1Value(int data1Value) {
        this.data1Value = data1Value;
    }

    public double getData2Value() {
        return data2Value;
    }

    public void setData2Value(double data2Value) {
        this.data2Value = data2Value;
    }
}
