/*
 * Plain holder of one cell's identifiers and radio type, as public fields.
 */
package cn.jaldanor.android.wuxi.domain;

public class CellIDInfo {
    public int cellId;
    public int locationAreaCode;
    public String mobileCountryCode;
    public String mobileNetworkCode;
    public String radioType;
}
