/*
 * Holds eleven String properties, each with one public setter and one public getter that store and
 * return the value unchanged, with no checks, defaults or derived values. Each field stays null
 * until its setter runs, and a second call simply overwrites it, so anything reading a property
 * must handle null. Implementing Serializable lets the whole object pass through Java
 * serialization, and since every field is a String, all of its state can be serialized.
 */
package oblelio.com.network.dto.entry;

import java.io.Serializable;

/**
 * The members are grouped as setter, field and getter for each property; the order has no effect
 * on behaviour.
 */
public class ProductItem implements Serializable {
    public void setWSConstTitle(String WSConstTitle) {
        this.WSConstTitle = WSConstTitle;
    }

    private String WSConstTitle;

    public String getWSConstTitle() {
        return WSConstTitle;
    }

    public void setWSConstDescribeTitleTop(String WSConstDescribeTitleTop) {
        this.WSConstDescribeTitleTop = WSConstDescribeTitleTop;
    }

    private String WSConstDescribeTitleTop;

    public String getWSConstDescribeTitleTop() {
        return WSConstDescribeTitleTop;
    }

    public void setWSConstDescribeTitleBottom(String WSConstDescribeTitleBottom) {
        this.WSConstDescribeTitleBottom = WSConstDescribeTitleBottom;
    }

    private String WSConstDescribeTitleBottom;

    public String getWSConstDescribeTitleBottom() {
        return WSConstDescribeTitleBottom;
    }

    public void setWSConstDescribeType(String WSConstDescribeType) {
        this.WSConstDescribeType = WSConstDescribeType;
    }

    private String WSConstDescribeType;

    public String getWSConstDescribeType() {
        return WSConstDescribeType;
    }

    /**
     * The alignment is kept as free text, not as an enum, so any string, including null or an
     * empty one, is accepted; how it is interpreted is left to whoever reads it.
     */
    public void setWSConstDescribeTitleBottomAlignment(String WSConstDescribeTitleBottomAlignment) {
        this.WSConstDescribeTitleBottomAlignment = WSConstDescribeTitleBottomAlignment;
    }

    private String WSConstDescribeTitleBottomAlignment;

    public String getWSConstDescribeTitleBottomAlignment() {
        return WSConstDescribeTitleBottomAlignment;
    }

    public void setWSConstLocationTitle(String WSConstLocationTitle) {
        this.WSConstLocationTitle = WSConstLocationTitle;
    }

    private String WSConstLocationTitle;

    public String getWSConstLocationTitle() {
        return WSConstLocationTitle;
    }

    public void setWSConstTimeTitle(String WSConstTimeTitle) {
        this.WSConstTimeTitle = WSConstTimeTitle;
    }

    private String WSConstTimeTitle;

    public String getWSConstTimeTitle() {
        return WSConstTimeTitle;
    }

    public void setWSConstDateTitle(String WSConstDateTitle) {
        this.WSConstDateTitle = WSConstDateTitle;
    }

    private String WSConstDateTitle;

    public String getWSConstDateTitle() {
        return WSConstDateTitle;
    }

    public void setWSConstNumberTitle(String WSConstNumberTitle) {
        this.WSConstNumberTitle = WSConstNumberTitle;
    }

    private String WSConstNumberTitle;

    public String getWSConstNumberTitle() {
        return WSConstNumberTitle;
    }

    /**
     * Both URL properties are raw strings: nothing here parses, joins or checks them, so a
     * malformed value only shows up when a caller uses it.
     */
    public void setWSConstBaseURL(String WSConstBaseURL) {
        this.WSConstBaseURL = WSConstBaseURL;
    }

    private String WSConstBaseURL;

    public String getWSConstBaseURL() {
        return WSConstBaseURL;
    }

    public void setWSConstCDNURL(String WSConstCDNURL) {
        this.WSConstCDNURL = WSConstCDNURL;
    }

    private String WSConstCDNURL;

    public String getWSConstCDNURL() {
        return WSConstCDNURL;
    }

}
