/*
 * Response item carrying two public strings, a Pin and a Puk.
 */
package interfaces.zsoftinterface.data.responses;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

public class TSEConfigurationResponse extends ZSoftResponseItem {
    public String Pin;
    public String Puk;
}
